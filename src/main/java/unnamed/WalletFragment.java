/*
 * Drives the wallet screen: it binds the layout's views, fills the header from the signed-in
 * account and wires the chip group, editor action and three buttons to listener objects keyed by a
 * byte code. It then subscribes to the activity-scoped view model's user, event and withdrawal
 * streams and posts a refresh runnable. updateBalanceUi turns currentUser, exchangeRate and
 * withdrawPending into the balance texts, the hint and the withdraw button state. saveWallet
 * normalizes and validates the typed address for the chosen walletType, then builds a patch write
 * of wallet and walletType on the user's document and routes its outcome to one callback.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltezo.app.R;
import com.jaltezo.app.data.model.UserData;
import com.google.android.gms.tasks.Task;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

// Tela da Carteira: saldo, endereco de saque e historico de saques
public class WalletFragment extends BaseFragment {

    /**
     * Taken from the activity's ViewModelProvider, so fragments of the same activity share this
     * instance; it is null until onViewCreated runs, and saveWallet reads it.
     */
    public DashboardViewModel walletViewModel;

    public TextView currentWalletText;
    public TextView walletTypeText;
    public TextView withdrawAvailableText;
    public TextView withdrawSatsText;
    public TextView withdrawHintText;
    public TextView emptyHistoryText;
    public TextInputLayout walletInputLayout;
    public TextInputEditText walletInput;
    public ChipGroup walletTypeChipGroup;
    public Button saveWalletButton;
    public Button withdrawButton;

    /**
     * Read by hasWallet and updateBalanceUi; while it is null, updateBalanceUi does nothing and
     * hasWallet is false.
     */
    public UserData currentUser;
    /**
     * Bound to the main looper, so posted work runs on the UI thread; onDestroyView clears it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final UiRunnable refreshRunnable = new UiRunnable(this, (byte) 11);
    // cotacao do btc em dolares, usada pra estimar os sats
    public double exchangeRate = 100000.0;
    public final WithdrawalAdapter withdrawalAdapter = new WithdrawalAdapter();
    /**
     * Selects the regex, the error text and the lowercasing rule in saveWallet, and is written to
     * the document as walletType; any value other than "lightning" takes the bitcoin path.
     */
    public String walletType = "btc";
    public boolean hasPendingRequest;
    /**
     * When true, the withdraw button stays disabled whatever the balance.
     */
    public boolean withdrawPending;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_wallet, container, false);
    }

    @Override
    public final void onDestroyView() {
        // Passing null drops every pending callback and message, including a queued
        // refreshRunnable, so nothing posted touches views that are being torn down.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view) {
        currentWalletText = view.findViewById(R.id.tvCurrentWallet);
        walletTypeText = view.findViewById(R.id.tvWalletType);
        withdrawAvailableText = view.findViewById(R.id.tvWithdrawAvailable);
        withdrawSatsText = view.findViewById(R.id.tvWithdrawSats);
        withdrawHintText = view.findViewById(R.id.tvWithdrawHint);
        emptyHistoryText = view.findViewById(R.id.tvEmptyHistory);
        walletInputLayout = view.findViewById(R.id.tilWallet);
        walletInput = view.findViewById(R.id.etWallet);
        walletTypeChipGroup = view.findViewById(R.id.chipGroup);
        saveWalletButton = view.findViewById(R.id.btnSaveWallet);
        withdrawButton = view.findViewById(R.id.btnWithdraw);

        // cabecalho com nome e email da conta
        AuthUser user = FirebaseAuth.getInstance().currentUser;
        // With no signed-in user the avatar, name and email views keep their layout defaults.
        if (user != null) {
            AuthUserImpl account = (AuthUserImpl) user;
            ((TextView) view.findViewById(R.id.tvAvatar)).setText(MoneyFormat.initials(account.profile.displayName));
            ((TextView) view.findViewById(R.id.tvName)).setText(account.profile.displayName);
            ((TextView) view.findViewById(R.id.tvEmail)).setText(account.profile.email);
        }

        RecyclerView withdrawalsRecyclerView = view.findViewById(R.id.rvWithdrawals);
        withdrawalsRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        withdrawalsRecyclerView.setAdapter(withdrawalAdapter);

        walletTypeChipGroup.setOnCheckedStateChangeListener(new WalletListener(this, (byte) 0));
        walletInput.setOnEditorActionListener(new WalletEditorListener(this));
        saveWalletButton.setOnClickListener(new WalletClickListener(this, (byte) 0));
        withdrawButton.setOnClickListener(new WalletClickListener(this, (byte) 1));
        view.findViewById(R.id.btnLogout).setOnClickListener(new WalletClickListener(this, (byte) 2));

        walletViewModel = new ViewModelProvider(requireActivity()).get(DashboardViewModel.class);
        // Observers use the view lifecycle owner, so they stop with the view and are re-registered
        // on the next onViewCreated instead of piling up.
        walletViewModel.user.observe(getViewLifecycleOwner(), new WalletListener(this, (byte) 1));
        walletViewModel.events.observe(getViewLifecycleOwner(), new WalletListener(this, (byte) 2));
        walletViewModel.withdrawals.observe(getViewLifecycleOwner(), new WalletListener(this, (byte) 3));
        // Posted rather than run inline, so it executes after onViewCreated returns.
        handler.post(refreshRunnable);
    }

    // tem carteira cadastrada
    public final boolean hasWallet() {
        // A null user, a null wallet and an empty string all count as no wallet.
        return currentUser != null && currentUser.getWallet() != null && !currentUser.getWallet().isEmpty();
    }

    public final void updateBalanceUi() {
        // isAdded guards against observer or handler callbacks arriving after the fragment is
        // detached, when requireContext and the views would not be usable.
        if (currentUser == null || !isAdded()) {
            return;
        }
        long balance = BalanceUtils.withdrawable(currentUser, BalanceConfig.get());
        withdrawAvailableText.setText(MoneyFormat.formatBalance(balance));
        withdrawSatsText.setText("≈ " + MoneyFormat.formatSats(MoneyFormat.toSats(balance, exchangeRate)));
        // All three conditions must hold; the hint below reports only the first one that fails,
        // checking the wallet before the minimum.
        boolean canWithdraw = balance >= 2000000L && hasWallet() && !withdrawPending;
        withdrawButton.setEnabled(canWithdraw);
        // texto explica o que falta: carteira ou minimo
        if (!hasWallet()) {
            withdrawHintText.setText("Cadastre uma carteira acima para liberar o saque.");
        } else if (balance < 2000000L) {
            // arredonda pra cima, 1000 por anuncio
            long anuncios = (2000000L - balance + 1000L - 1) / 1000L;
            withdrawHintText.setText(
                    new StringBuilder()
                            .append("Faltam ")
                            .append(MoneyFormat.formatRemaining(2000000L - balance))
                            .append(" para o mínimo de $2,00 (cerca de ")
                            .append(String.format(MoneyFormat.LOCALE, "%,d", anuncios))
                            .append(" anúncios).")
                            .toString());
        } else {
            withdrawHintText.setText("Saldo liberado. O pagamento é processado em até 72 horas.");
        }
    }

    public final void saveWallet() {
        // evita salvar com usuario ainda nao resolvido
        if (walletViewModel.observedUid == null) {
            return;
        }
        String text = walletInput.getText() == null ? "" : walletInput.getText().toString();
        String walletAddress = text == null ? "" : text.trim();
        // lightning e enderecos bc1 ficam em minusculas
        if ("lightning".equals(walletType)) {
            walletAddress = walletAddress.toLowerCase(Locale.US);
        } else if (walletAddress.toLowerCase(Locale.US).startsWith("bc1")) {
            walletAddress = walletAddress.toLowerCase(Locale.US);
        }
        boolean isValid =
                walletAddress != null
                        && !walletAddress.isEmpty()
                        && ("lightning".equals(walletType)
                                ? WalletValidator.LIGHTNING_ADDRESS.matcher(walletAddress).matches()
                                : WalletValidator.BITCOIN_ADDRESS.matcher(walletAddress).matches());
        // On failure the button stays enabled and nothing is written, so the user can correct and
        // retry.
        if (!isValid) {
            walletInputLayout.setError(
                    "lightning".equals(walletType)
                            ? "Use o formato nome@provedor.com"
                            : "Endereço bitcoin inválido. Confira e cole de novo.");
            walletInputLayout.startAnimation(
                    AnimationUtils.loadAnimation(requireContext(), R.anim.shake));
            return;
        }
        walletInputLayout.setError(null);
        // Disabled before the write so repeated taps cannot queue duplicate writes; UiCallback
        // receives the result.
        saveWalletButton.setEnabled(false);

        // grava wallet e walletType no documento do usuario
        String uid = walletViewModel.observedUid;
        // Appended after the wallet pair, giving ["wallet", address, "walletType", walletType], an
        // alternating name/value list.
        Object[] moreFieldsAndValues = {"walletType", walletType};
        UiCallback callback = new UiCallback(this, (byte) 16);
        DocumentRef userDocument = UserRepository.getInstance().userDocument(uid);
        DataReader reader = userDocument.firestore.dataReader;
        ArrayList<Object> fieldsAndValues = new ArrayList<>();
        fieldsAndValues.add("wallet");
        fieldsAndValues.add(walletAddress);
        Collections.addAll(fieldsAndValues, moreFieldsAndValues);
        // Checks only the even positions, the field names; the reported position is i + 2.
        for (int i = 0; i < fieldsAndValues.size(); i += 2) {
            Object field = fieldsAndValues.get(i);
            if (!(field instanceof String) && !(field instanceof FieldRef)) {
                throw new IllegalArgumentException("Excepted field name at argument position " + (i + 2) + " but got "
                        + field
                        + " in call to update.  The arguments to update should alternate between field names and values");
            }
        }
        // An odd count would make the iterator loop below call next() past the end.
        Checks.checkArgument(fieldsAndValues.size() % 2 == 0, "Expected fieldAndValues to contain an even number of elements");
        UpdateAccumulator accumulator = new UpdateAccumulator(3);
        KeyPathBase emptyPath = FieldKeyPath.EMPTY;
        ObjectValueBuilder values = new ObjectValueBuilder();
        Iterator<Object> iterator = fieldsAndValues.iterator();
        while (iterator.hasNext()) {
            Object field = iterator.next();
            Object value = iterator.next();
            boolean isString = field instanceof String;
            Checks.checkArgument(isString || field instanceof FieldRef, "Expected argument to be String or FieldPath.");
            FieldKeyPath path;
            if (isString) {
                // String names are split as dotted paths, so "wallet" and "walletType" each become
                // a single-segment path.
                path = FieldRef.fromDotted((String) field).keyPath;
            } else {
                path = ((FieldRef) field).keyPath;
            }
            // valor de remocao so entra na mascara
            if (value instanceof DeleteMarker) {
                ((HashSet) accumulator.fieldMask).add(path);
                continue;
            }
            FieldKeyPath fullPath;
            // emptyPath is the EMPTY constant, so in practice fullPath is path appended to an
            // empty prefix, that is, path itself.
            if (emptyPath == null) {
                fullPath = null;
            } else {
                fullPath = (FieldKeyPath) emptyPath.append(path);
            }
            ValueContext context = new ValueContext(accumulator, fullPath, false);
            if (fullPath != null) {
                // Loads every segment into the context so the value is parsed with knowledge of
                // where it will be stored.
                for (int i = 0; i < fullPath.segments.size(); i++) {
                    context.addSegment(fullPath.segmentAt(i));
                }
            }
            ParsedValue parsed = reader.parse(ValueMapper.toPlain(value, UpdateAccumulator.ROOT), context);
            // Only values that parse to something enter both the mask and the object, keeping the
            // two in step.
            if (parsed != null) {
                ((HashSet) accumulator.fieldMask).add(path);
                values.set(path, parsed);
            }
        }
        HashSet maskFields = (HashSet) accumulator.fieldMask;
        UpdateMask updateMask = new UpdateMask(maskFields);
        // The transform list is wrapped read-only, so the write cannot change the accumulator's
        // list.
        List transforms = Collections.unmodifiableList((ArrayList) accumulator.transforms);
        DocKey key = userDocument.key;
        WritePrecondition precondition = new WritePrecondition(null, Boolean.TRUE);
        List writes = Collections.singletonList(new PatchWrite(key, values, updateMask, precondition, transforms));
        ComponentHolder clientProvider = userDocument.firestore.clientProvider;
        Task task;
        // Holding the provider's lock keeps ensureReady and the write together, so the client
        // instance is set up before it is cast and used.
        synchronized (clientProvider) {
            clientProvider.ensureReady();
            task = ((StoreClient) clientProvider.instance).write(writes);
        }
        // The result is mapped to void on a direct executor, and the same callback is attached for
        // success and failure, so it runs whichever way the write ends.
        task.continueWith(ExecutorHolder.DIRECT, TaskUtil.VOID_RESULT)
                .addOnSuccessListener(new CallbackListener(callback))
                .addOnFailureListener(new CallbackListener(callback));
    }
}
