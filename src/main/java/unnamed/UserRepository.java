/*
 * Firestore access for user data through a lazily created singleton that builds document
 * references from slash-separated paths. syncUser reads users/{uid} inside a transaction and
 * either updates name and email or creates the document with uid and createdAt. withdraw reads the
 * user, computes the withdrawable amount, writes a new withdrawal under a locally generated id and
 * raises withdrawnMicros by the same amount. Both writes commit together or not at all.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.jaltezo.app.data.model.UserData;
import com.jaltezo.app.data.model.Withdrawal;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * The user documents: users/{uid}, with the withdrawals in users/{uid}/withdrawals.
 */
public final class UserRepository {
    private static final String AUTO_ID_CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static UserRepository instance;

    public final FirebaseFirestore firestore;

    private UserRepository(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    /**
     * synchronized stops two threads from each creating an instance on first use.
     */
    public static synchronized UserRepository getInstance() {
        if (instance == null) {
            instance = new UserRepository(FirebaseFirestore.getInstance());
        }
        return instance;
    }

    public DocumentRef userDocument(String uid) {
        return document("users/" + uid);
    }

    private DocumentRef document(String path) {
        return new DocumentRef(new DocKey(PathSegments.fromString(path)), firestore);
    }

    /** Creates users/{uid} (uid, name, email, createdAt) when missing, else refreshes name and email. */
    public void syncUser(AuthUser user, OnCompleteListener<Void> callback) {
        String uid = user.getUid();
        String name = user.getDisplayName();
        String email = user.getEmail();
        DocumentRef ref = userDocument(uid);
        // Firestore transactions need their reads before their writes. If the document changes
        // meanwhile, Firestore reruns this function, so the field map is rebuilt on every attempt.
        firestore.<Void>runTransaction(transaction -> {
            Map<String, Object> fields = new HashMap<>();
            fields.put("name", name);
            fields.put("email", email);
            // update leaves uid and createdAt of an existing document alone; only a new document
            // gets them, with createdAt in epoch milliseconds.
            if (transaction.get(ref).exists()) {
                transaction.update(ref, fields);
            } else {
                fields.put("uid", uid);
                fields.put("createdAt", TimeSource.now());
                transaction.set(ref, fields);
            }
            return null;
        }).addOnCompleteListener(callback);
    }

    /**
     * Records a pending withdrawal of the whole withdrawable balance and adds it to
     * withdrawnMicros, in one transaction.
     */
    public Task<Withdrawal> withdraw(String uid, double exchangeRate) {
        DocumentRef userRef = userDocument(uid);
        return firestore.runTransaction(transaction -> {
            // toObject returns null when the document does not exist, and throwing here fails the
            // whole task with NOT_FOUND, so nothing is written.
            UserData user = transaction.get(userRef).toObject(UserData.class);
            if (user == null) {
                throw new StoreException("Usuário não encontrado.", ErrorCode.NOT_FOUND);
            }
            long amount = BalanceUtils.withdrawable(user, BalanceConfig.get());
            // A transaction can only write to a known document reference and has no add(), so the
            // id is generated here.
            String id = autoId();
            Withdrawal withdrawal = new Withdrawal();
            withdrawal.setId(id);
            withdrawal.setAmountMicros(amount);
            withdrawal.setBtcPriceUsd(exchangeRate);
            // The price the caller passed and the sats derived from it are stored with the
            // withdrawal at request time.
            withdrawal.setSats(MoneyFormat.toSats(amount, exchangeRate));
            withdrawal.setWallet(user.getWallet());
            withdrawal.setWalletType(user.getWalletType());
            withdrawal.setStatus(Withdrawal.STATUS_PENDING);
            withdrawal.setCreatedAt(TimeSource.now());
            transaction.set(document("users/" + uid + "/withdrawals/" + id), withdrawal);
            Map<String, Object> update = new HashMap<>();
            // The new total is the value read in this same transaction plus amount. If another
            // write changes the user first, the retry reads the fresh value and adds it only once.
            update.put("withdrawnMicros", user.getWithdrawnMicros() + amount);
            transaction.update(userRef, update);
            return withdrawal;
        });
    }

    /** A 20-character random document id, as Firestore's add() makes. */
    private static String autoId() {
        // Each of the 20 characters is drawn from the 62-symbol alphabet with SecureRandom, giving
        // 62^20, about 7 × 10^35, possible ids.
        StringBuilder id = new StringBuilder(20);
        for (int i = 0; i < 20; i++) {
            id.append(AUTO_ID_CHARS.charAt(RANDOM.nextInt(AUTO_ID_CHARS.length())));
        }
        return id.toString();
    }
}
