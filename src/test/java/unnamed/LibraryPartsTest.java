/*
 * Calls library-level helpers directly, each with arguments built the way its own caller would
 * build them, and checks what they compute. Each test overrides only the callbacks it needs and
 * records what they receive in a shared log. The assertions then compare both the values and the
 * order of calls as plain strings.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.*;
import android.content.Context;
import android.os.*;
import android.view.*;
import androidx.coordinatorlayout.widget.*;
import androidx.core.view.WindowInsetsAnimationCompat;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** Library parts of the first commit that compute something themselves, called as their callers do. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    /**
     * The application context from Robolectric, enough to build plain views and layouts.
     */
    final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * A new list for every test because JUnit creates a fresh instance per test method; entries
     * are strings so one list equality checks order and arguments together.
     */
    final List<String> log = new ArrayList<>();

    @Test
    public void parcelCreatorReadsFieldsByIdInAnyOrder() {
        Parcel p = Parcel.obtain();
        // Fields are written out of id order, with a nested object and an id the creator does not
        // know, to show it reads by id and not by position.
        int h = SafeParcelWriter.beginObjectHeader(p);
        SafeParcelWriter.writeString(p, 8, "Type", false);
        SafeParcelWriter.writeInt(p, 1, 1);
        SafeParcelWriter.writeInt(p, 2, 7);
        SafeParcelWriter.writeBoolean(p, 3, true);
        SafeParcelWriter.writeParcelable(p, 9, new Parcelable() {
            public int describeContents() { return 0; }
            public void writeToParcel(Parcel q, int f) {
                int n = SafeParcelWriter.beginObjectHeader(q);
                SafeParcelWriter.writeInt(q, 1, 5);
                SafeParcelWriter.finishObjectHeader(q, n);
            }
        }, 0, false);
        SafeParcelWriter.writeInt(p, 4, 11);
        SafeParcelWriter.writeInt(p, 20, 99); // unknown id: skipped
        SafeParcelWriter.writeString(p, 6, "out", false);
        SafeParcelWriter.writeInt(p, 7, 3);
        // finishObjectHeader fills in the object's total size, which tells the creator where the
        // object ends.
        SafeParcelWriter.finishObjectHeader(p, h);
        // Rewinds to the start, where a received parcel would begin reading.
        p.setDataPosition(0);
        ParcelRecord r = (ParcelRecord) new ParcelRecordCreator().createFromParcel(p);
        assertEquals(1, r.versionCode);
        assertEquals(7, r.typeIn);
        assertTrue(r.typeInArray);
        assertEquals(11, r.typeOut);
        assertFalse(r.typeOutArray); // id 5 absent
        assertEquals("out", r.outputFieldName);
        assertEquals(3, r.safeParcelableFieldId);
        assertEquals("Type", r.concreteTypeName);
        assertNotNull(r.converter);
        // The creator must consume exactly the object's bytes, including the skipped field and the
        // nested object.
        assertEquals(p.dataSize(), p.dataPosition());
    }

    @Test
    public void hierarchyListenerForwardsAndRemovalNotifiesDependents() {
        CoordinatorLayout cl = new CoordinatorLayout(ctx);
        View a = new View(ctx), b = new View(ctx);
        CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(10, 10);
        lp.setBehavior(new CoordinatorLayout.Behavior<View>() {
            // b depends only on a, so removing a is what must reach onDependentViewRemoved, with
            // child b and dependency a.
            @Override public boolean layoutDependsOn(CoordinatorLayout p, View c, View d) { return d == a; }
            @Override public void onDependentViewRemoved(CoordinatorLayout p, View c, View d) {
                log.add("dep " + (c == b && d == a));
            }
        });
        cl.addView(a, new CoordinatorLayout.LayoutParams(10, 10));
        cl.addView(b, lp);
        int spec = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        // Measuring lets the coordinator build its dependency order before the listener is
        // exercised.
        cl.measure(spec, spec);
        CoordinatorHierarchyListener l = new CoordinatorHierarchyListener(cl);
        l.onChildViewRemoved(cl, a); // no user listener yet: only the coordinator's update
        cl.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View p, View c) { log.add("added " + (p == cl && c == b)); }
            public void onChildViewRemoved(View p, View c) { log.add("removed " + (p == cl && c == a)); }
        });
        l.onChildViewAdded(cl, b);
        l.onChildViewRemoved(cl, a);
        // Each removal notifies the dependent first; the user listener then sees the add and the
        // second removal, after the coordinator's own update.
        assertEquals(Arrays.asList("dep true", "added true", "dep true", "removed true"), log);
    }

    @Test
    public void clientTaskUnregisterClearsResultAndLeavesClientList() {
        ApiClient client = new ApiClient();
        ClientTask t = new ClientTask(client, 1, null) {
            public boolean isReady() { return false; }
            public void handleResult(ConnectionStatus s) {}
        };
        client.callbacks.add(t);
        // unregister must both clear pendingResult and take the task out of the client's callbacks
        // list.
        t.unregister();
        assertNull(t.pendingResult);
        assertTrue(client.callbacks.isEmpty());
    }

    @Test
    public void removeListenerCancelResetsMovedAxisAndEndFinishesMove() {
        View v = new View(ctx);
        // Offsets of 5 and 7 stand for a view caught partway through a move.
        v.setTranslationX(5f);
        v.setTranslationY(7f);
        ItemHolder h = new ItemHolder();
        ListItemAnimator an = new ListItemAnimator() {
            @Override public void onMoveFinished(ItemHolder x) { log.add("moved " + (x == h) + moveAnimations.contains(x)); }
            @Override public void finishIfDone() { log.add("done " + moveAnimations.isEmpty()); }
        };
        an.moveAnimations.add(h);
        ViewPropertyAnimator vpa = v.animate().setListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator x) { log.add("stale"); }
        });
        RemoveAnimatorListener r = new RemoveAnimatorListener(an, h, 5, v, 0, vpa);
        // Cancel zeroes translationX because its recorded offset of 5 is nonzero, while Y is
        // skipped because its recorded offset is 0.
        r.onAnimationCancel(null);
        assertEquals(0f, v.getTranslationX(), 0f);
        assertEquals(7f, v.getTranslationY(), 0f); // oldY 0: left alone
        // End must report the finished move while h is still in moveAnimations and then drop it,
        // so finishIfDone sees an empty list.
        r.onAnimationEnd(null);
        vpa.alpha(0f).setDuration(10).start();
        // Advances the paused clock well past the 10 ms run so the reused animator completes
        // without the detached listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, v.getAlpha(), 0f);
        assertEquals(Arrays.asList("moved truetrue", "done true"), log); // listener detached: no "stale"
    }

    /**
     * Minimal subclass with the delegate fixed at construction, for checking the inherited
     * toString.
     */
    static class Wrap extends DelegatingWrapper {
        final ChannelHelper d;
        Wrap(ChannelHelper d) { this.d = d; }
        @Override public ChannelHelper delegate() { return d; }
    }

    @Test
    public void delegatingWrapperToStringShowsOnlyDelegate() {
        // Nested wrappers print recursively by simple class name, and a null delegate prints as
        // null.
        assertEquals("Wrap{delegate=Wrap{delegate=null}}", new Wrap(new Wrap(null)).toString());
    }

    @Test
    public void streamHeadersLooksUpOnlyAllowListedNames() {
        // Four headers in mixed case; the get override logs each key name the callback asks for,
        // and the names come back lowercase.
        HeaderMetadata md = new HeaderMetadata(new byte[][] {"Date".getBytes(), "content-type".getBytes(),
                "X-Google-Backends".getBytes(), "x-google-service".getBytes()}, new Object[] {"d", "t", "g", "s"}) {
            @Override public Object get(HeaderKey k) { log.add(k.name); return super.get(k); }
        };
        ManagedStream s = new ManagedStream() {
            public boolean isStarted() { return true; }
            public void close(StreamState f, CallStatus c) {}
        };
        // Kind 0 hands the metadata to the stream callback, which must look up date and the two
        // x-google names but never content-type.
        new DispatchRunnable(new StreamCallback(s), md, (byte) 0).run();
        // Sorted because the order of the lookups is not part of the rule under test.
        Collections.sort(log);
        assertEquals(Arrays.asList("date", "x-google-backends", "x-google-service"), log);
    }

    /**
     * Builds an insets animation with the given type mask, its fraction preset, no interpolator
     * and zero duration.
     */
    static InsetsAnimation anim(int type, float fraction) {
        InsetsAnimation a = new InsetsAnimation();
        a.details = new WindowInsetsAnimationCompat(type, null, 0);
        a.details.setFraction(fraction);
        return a;
    }

    @Test
    public void insetsTranslatorFollowsFirstImeAnimation() {
        View v = new View(ctx);
        ViewInsetsTranslator t = new ViewInsetsTranslator(v);
        t.offset = 100;
        // Type 1 is ignored and the first type 8 animation, the IME mask in
        // WindowInsetsCompat.Type, wins: 100 × (1 − 0.25) = 75, whereas the later one at fraction
        // 1 would give 0.
        t.onApplyInsets(new InsetsSnapshot(), Arrays.asList(anim(1, 0.9f), anim(8, 0.25f), anim(8, 1f)));
        assertEquals(75f, v.getTranslationY(), 0f);
    }
}
