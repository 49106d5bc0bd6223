// Stand-in for Firebase Auth's internal user (zzac); info and profile are one user-info object.
package unnamed;

public class AuthUserImpl extends AuthUser {
    public final Info info, profile;

    public AuthUserImpl(String uid, String displayName, String email) {
        this.uid = uid;
        info = profile = new Info(uid, displayName, email);
    }

    @Override
    public String getUid() {
        return info.uid;
    }

    @Override
    public String getDisplayName() {
        return info.displayName;
    }

    @Override
    public String getEmail() {
        return info.email;
    }

    public static final class Info {
        public String uid, displayName, email;

        public Info(String uid, String displayName, String email) {
            this.uid = uid;
            this.displayName = displayName;
            this.email = email;
        }
    }
}
