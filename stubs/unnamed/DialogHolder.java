// Stand-in for play-services-base's zan (holds the resolution runnable and the update dialog).
package unnamed;

public class DialogHolder {
    /** A com.google.android.gms.common.api.internal.a. */
    public Object source;
    /** An android.app.AlertDialog. */
    public Object dialog;
}
