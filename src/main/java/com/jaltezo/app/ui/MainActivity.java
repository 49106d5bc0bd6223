/*
 * Hosts the signed-in dashboard. A signed-out user is sent to login; otherwise the activity opens
 * live listeners on the user's document and the newest 30 withdrawals, starts a background price
 * task, syncs the user record and shows three fragments behind the bottom navigation. The observed
 * uid and the listener registrations live on the activity-scoped DashboardViewModel, so a
 * recreated activity reuses them instead of opening duplicates. Fragments are added on first
 * creation and found again by tag on recreation.
 */
package com.jaltezo.app.ui;

import android.content.Intent;
import android.os.Bundle;

import com.jaltezo.app.R;
import androidx.lifecycle.ViewModelProvider;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import unnamed.AsyncListener;
import unnamed.AuthUser;
import unnamed.AuthUserImpl;
import unnamed.BaseActivity;
import unnamed.CallbackExecutors;
import unnamed.Checks;
import unnamed.ComponentHolder;
import unnamed.CoreQuery;
import unnamed.DashboardListener;
import unnamed.DashboardViewModel;
import unnamed.UserRepository;
import unnamed.DispatchRunnable;
import unnamed.DocumentKeys;
import unnamed.DocumentRef;
import unnamed.EnumOrdinals;
import unnamed.Failures;
import unnamed.FieldPathModel;
import unnamed.FieldPathRef;
import unnamed.FirestoreQuery;
import androidx.fragment.app.FragmentManager;
import unnamed.ListenConfig;
import unnamed.ListenRegistration;
import unnamed.MiningFragment;
import unnamed.NavSelectionListener;
import unnamed.PathSegments;
import unnamed.QueryErrors;
import unnamed.QueryListenerAdapter;
import unnamed.QueryListenerHandle;
import unnamed.RepositoryCallback;
import unnamed.ServiceHolder;
import androidx.fragment.app.Fragment;
import unnamed.SortOrder;
import androidx.lifecycle.MutableLiveData;
import unnamed.TaskCallback;
import unnamed.StatsFragment;
import unnamed.StoreClient;
import androidx.fragment.app.FragmentTransaction;
import unnamed.WalletFragment;

/**
 * Container principal: bottom navigation + fragments. Os fragments
 * compartilham os dados via {@link DashboardViewModel}. A tab ativa
 * sobrevive à recriação.
 */
public class MainActivity extends BaseActivity {

    public static final int NO_FLAGS = 0;

    /**
     * Bundle key for the tag ("mine", "stats" or "wallet") of the fragment that was visible when
     * state was saved.
     */
    private static final String KEY_TAB = "active_tab";

    public Fragment mineFragment;
    public Fragment statsFragment;
    public Fragment walletFragment;
    /**
     * Points at one of the three fragments above. onSaveInstanceState writes its tag so the same
     * tab comes back after recreation.
     */
    public Fragment activeFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Usuário deslogado volta para o login.
        AuthUser user = FirebaseAuth.getInstance().currentUser;
        if (user == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            // Returning stops the rest of onCreate, which reads the user's uid, from running with
            // no signed-in user.
            return;
        }

        setContentView(R.layout.activity_main);

        // ViewModel com escopo da Activity.
        DashboardViewModel dashboard = new ViewModelProvider(this).get(DashboardViewModel.class);

        String uid = ((AuthUserImpl) user).info.uid;
        // The ViewModel outlives configuration changes, so after a rotation observedUid already
        // matches and the setup below is skipped. A different signed-in uid opens a fresh set of
        // listeners.
        if (uid != null && !uid.equals(dashboard.observedUid)) {
            dashboard.observedUid = uid; // Salva para não recriar listeners desnecessários

            UserRepository database = UserRepository.getInstance();

            // Observa o documento do usuário.
            DashboardListener userListener = new DashboardListener(dashboard, (byte) 0);
            DocumentRef userDocument = database.userDocument(uid);
            // This one executor delivers callbacks for both the user document listener and the
            // withdrawal history listener.
            Executor executor = CallbackExecutors.DEFAULT;
            Checks.checkNotNull(executor, "Provided executor must not be null.");
            ListenConfig userOptions = new ListenConfig();
            // With all three options false, no events are raised for metadata-only changes and the
            // first snapshot does not wait for a server sync.
            userOptions.includeDocumentMetadata = false;
            userOptions.includeQueryMetadata = false;
            userOptions.waitForSync = false;
            // Stored on the ViewModel rather than the activity, so it stays alive across
            // recreation together with observedUid.
            dashboard.userRegistration = userDocument.addSnapshotListener(executor, userOptions, userListener);

            // Observa a subcoleção de saques, ordenada por createdAt e limitada a 30.
            DashboardListener historyListener = new DashboardListener(dashboard, (byte) 1);
            DocumentRef historyDocument = database.userDocument(uid);
            PathSegments withdrawalsPath =
                    historyDocument.key.path.append(PathSegments.fromString("withdrawals"));
            FirebaseFirestore firestore = historyDocument.firestore;
            CoreQuery baseQuery = CoreQuery.atPath(withdrawalsPath);
            // A collection reference needs an odd segment count; throwInvalidPath reports the
            // count and the canonical path.
            if (withdrawalsPath.segments.size() % 2 != 1) {
                String canonical = withdrawalsPath.canonicalString();
                Failures.throwInvalidPath(
                        "Invalid collection reference. Collection references must have an odd number of segments, but ",
                        withdrawalsPath.segments.size(), canonical);
                return;
            }
            FieldPathModel createdAtField = FieldPathRef.of("createdAt").internalPath;
            // orderBy must come before any start or end cursor, so a base query that already has
            // one is rejected before the sort order is appended.
            if (baseQuery.startAt != null) {
                QueryErrors.throwIllegalArgument(
                        "Invalid query. You must not call Query.startAt() or Query.startAfter() before calling Query.orderBy().");
                return;
            }
            if (baseQuery.endAt != null) {
                QueryErrors.throwIllegalArgument(
                        "Invalid query. You must not call Query.endAt() or Query.endBefore() before calling Query.orderBy().");
                return;
            }
            // Sorts the history on the createdAt field that each Withdrawal record carries.
            SortOrder sortOrder = new SortOrder(2, createdAtField);
            Checks.hardAssert(!(DocumentKeys.isDocumentKey(baseQuery.path) && baseQuery.filters.isEmpty()),
                    "No ordering is allowed for document query");
            // The existing orderBy list is copied before the new order is appended, so baseQuery
            // keeps its own ordering and the new CoreQuery takes every other part unchanged.
            ArrayList orderBy = new ArrayList<>(baseQuery.orderBy);
            orderBy.add(sortOrder);
            CoreQuery orderedQuery = new CoreQuery(baseQuery.path, baseQuery.filters, orderBy,
                    baseQuery.collectionGroup, baseQuery.limit, baseQuery.startAt, baseQuery.endAt);
            // Caps the listener at 30 documents, so the history sees at most 30 withdrawals in
            // createdAt order.
            CoreQuery limitedQuery = orderedQuery.withLimit(30L);
            FirestoreQuery historyQuery = new FirestoreQuery(limitedQuery, firestore);
            ListenConfig historyOptions = new ListenConfig();
            historyOptions.includeDocumentMetadata = false;
            historyOptions.includeQueryMetadata = false;
            historyOptions.waitForSync = false;
            if (EnumOrdinals.same(1, 2) && limitedQuery.orderBy.isEmpty()) {
                QueryErrors.throwIllegalState("limitToLast() queries require specifying at least one orderBy() clause");
                return;
            }
            QueryListenerAdapter adapter = new QueryListenerAdapter(historyQuery, historyListener, (byte) 1);
            AsyncListener asyncListener = new AsyncListener(executor, adapter);
            ComponentHolder clientHolder = firestore.clientProvider;
            ListenRegistration historyRegistration;
            // The client holder stays locked while it is made ready and used, so two threads
            // cannot start the client twice or register against a half-built one.
            synchronized (clientHolder) {
                clientHolder.ensureReady();
                StoreClient client = (StoreClient) clientHolder.instance;
                QueryListenerHandle queryListener = client.listen(limitedQuery, historyOptions, asyncListener);
                historyRegistration = new ListenRegistration(asyncListener, client, queryListener, (byte) 1);
            }
            dashboard.historyRegistration = historyRegistration;

            // Executa a tarefa do estado no executor de fundo do ViewModel.
            ServiceHolder backgroundHolder = dashboard.backgroundHolder;
            MutableLiveData<Double> state = dashboard.btcPrice;
            TaskCallback stateTask = new TaskCallback(state, (byte) 10);
            // The task is given the btcPrice LiveData and runs on the ViewModel's background
            // executor, off the main thread. Being inside the uid check, it starts once per
            // observed uid.
            backgroundHolder.instance.execute(new DispatchRunnable(backgroundHolder, stateTask, (byte) 14));
        }

        UserRepository database = UserRepository.getInstance();
        // Runs on every creation, including recreations where the listeners were skipped.
        database.syncUser(user, new RepositoryCallback(database, user, (byte) 22, false));

        FragmentManager fragments = getSupportFragmentManager();
        if (savedInstanceState == null) {
            // Primeira criação: add de todos os fragments (mina primeiro visível).
            mineFragment = new MiningFragment();
            statsFragment = new StatsFragment();
            walletFragment = new WalletFragment();
            FragmentTransaction transaction = fragments.beginTransaction();
            // Wallet and stats are added hidden and mine is added last without hiding, so on first
            // launch only the mining tab is visible while all three stay attached to the
            // container.
            transaction.add(R.id.fragmentContainer, walletFragment, "wallet");
            transaction.hide(walletFragment);
            transaction.add(R.id.fragmentContainer, statsFragment, "stats");
            transaction.hide(statsFragment);
            transaction.add(R.id.fragmentContainer, mineFragment, "mine");
            transaction.commit();
            activeFragment = mineFragment;
        } else {
            // Recriação: reaproveita os fragments já adicionados.
            mineFragment = fragments.findFragmentByTag("mine");
            statsFragment = fragments.findFragmentByTag("stats");
            walletFragment = fragments.findFragmentByTag("wallet");
            // Falls back to the mining tab both when no tag was saved and when the saved tag
            // matches no fragment.
            activeFragment = fragments.findFragmentByTag(savedInstanceState.getString(KEY_TAB, "mine"));
            if (activeFragment == null) {
                activeFragment = mineFragment;
            }
        }

        BottomNavigationView bottomNav = findViewById(R.id.bottomNav);
        bottomNav.setOnItemSelectedListener(new NavSelectionListener(this, fragments, (byte) 5));
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (activeFragment != null) {
            // getTag returns the tag given when the fragment was added, which findFragmentByTag
            // uses in onCreate to restore the same tab.
            outState.putString(KEY_TAB, activeFragment.getTag());
        }
    }
}
