package com.example.lsproject.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.activity.main.LoginActivity;
import com.lzy.okgo.OkGo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import okhttp3.Dispatcher;

/**
 * Drives the app under Robolectric as a user would: starts an activity, plays actions on the screen
 * in front, waits for the backend's replies, and follows the activities a screen starts (with the
 * intent and its extras) and back to the one before, as Android would.
 * Used by the run command (devtools.AppRunner) and by the tests of the start.
 */
public class AppDriver {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int toasts;
    /** Every activity start followed, as "Class" or "action data" for one no activity here handles. */
    public final List<String> started = new ArrayList<>();

    public AppDriver(Intent intent) {
        Backend.server();
        startProviders();
        open(intent);
        settle();
    }

    /** The launcher activity of the manifest. */
    public static AppDriver launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        return new AppDriver(main.setClassName(info.activityInfo.packageName, info.activityInfo.name));
    }

    /** Starts the given screen by an explicit intent, with string extras "key", "value", ... */
    public static AppDriver open(Class<? extends Activity> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i + 1 < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return new AppDriver(intent);
    }

    /** Logs in as a user of the stand-in's data (admin, teacher, student) on a fresh login screen; ends on the home screen. */
    public static AppDriver login(String user) {
        SPTools.INSTANCE.clear(RuntimeEnvironment.getApplication());
        return open(LoginActivity.class).type("et_username", user).type("et_password", "123456").click("btn_login");
    }

    /** Creates the manifest's content providers, as Android does when the app starts (Picasso's gives it its context). */
    private static void startProviders() {
        try {
            android.app.Application app = RuntimeEnvironment.getApplication();
            for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create(p);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity activity() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    public AppDriver type(String id, String text) {
        ((EditText) view(id)).setText(text);
        return settle();
    }

    public AppDriver click(String id) {
        view(id).performClick();
        return settle();
    }

    /** Clicks row {@code index} of the list, grid or recycler view {@code id}. */
    public AppDriver row(String id, int index) {
        View list = view(id);
        if (list instanceof AdapterView) {
            AdapterView<?> a = (AdapterView<?>) list;
            View row = a.getAdapter().getView(index, null, a);
            // rows that take their own taps (most adapters here), else the list's item click
            if (row.hasOnClickListeners()) row.performClick();
            else a.performItemClick(row, index, a.getAdapter().getItemId(index));
        } else {
            android.support.v7.widget.RecyclerView r = (android.support.v7.widget.RecyclerView) list;
            r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            r.layout(0, 0, 1080, 4000);
            r.findViewHolderForAdapterPosition(index).itemView.performClick();
        }
        return settle();
    }

    /** Selects tab {@code index} of a tab bar: clicks the index-th tab view inside it. */
    public AppDriver tab(String id, int index) {
        View tabs = view(id);
        if (tabs instanceof android.support.design.widget.TabLayout) {
            ((android.support.design.widget.TabLayout) tabs).getTabAt(index).select();
        } else {
            ViewGroup strip = (ViewGroup) tabs;
            while (strip.getChildCount() == 1 && strip.getChildAt(0) instanceof ViewGroup) strip = (ViewGroup) strip.getChildAt(0);
            strip.getChildAt(index).performClick();
        }
        return settle();
    }

    public AppDriver back() {
        activity().onBackPressed();
        return settle();
    }

    /** Presses a button of the open dialog: "positive", "negative" or "neutral". */
    public AppDriver dialog(String which) {
        Dialog d = ShadowDialog.getLatestDialog();
        int button = which.equals("positive") ? -1 : which.equals("negative") ? -2 : -3;
        View b = d instanceof android.support.v7.app.AlertDialog ? ((android.support.v7.app.AlertDialog) d).getButton(button)
                : ((android.app.AlertDialog) d).getButton(button);
        b.performClick();
        return settle();
    }

    /** Grants what the screen in front last asked for, and tells it so. */
    public AppDriver allow() {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity()).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        return settle();
    }

    public View view(String id) {
        Activity a = activity();
        int res = a.getResources().getIdentifier(id, "id", a.getPackageName());
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d != null && d.isShowing() && res != 0 ? d.findViewById(res) : null;
        if (v == null && res != 0) v = a.findViewById(res);
        if (v == null) throw new IllegalArgumentException("no view #" + id + " on " + a.getClass().getSimpleName());
        return v;
    }

    /** The visible texts of the screen in front, its open dialog and the last toast. */
    public String screen() {
        StringBuilder sb = new StringBuilder("[" + activity().getClass().getSimpleName() + "]");
        texts(activity().getWindow().getDecorView(), sb);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            sb.append("\n  dialog:");
            texts(d.getWindow().getDecorView(), sb);
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            sb.append("\n  toast: ").append(ShadowToast.getTextOfLatestToast());
        }
        return sb.toString();
    }

    public String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence text = t.getText().length() > 0 || !(t instanceof EditText) ? t.getText() : t.getHint();
            if (text != null && text.toString().trim().length() > 0) sb.append(" | ").append(text.toString().trim().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                // of a pager, only the page in view
                if (!(g instanceof android.support.v4.view.ViewPager)
                        || g.getChildAt(i).getLeft() == ((android.support.v4.view.ViewPager) g).getCurrentItem() * g.getWidth()) texts(g.getChildAt(i), sb);
            }
        }
    }

    private void open(Intent intent) {
        ActivityController<? extends Activity> c;
        try {
            c = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (!stack.isEmpty()) stack.peek().pause();
        stack.push(c);
        started.add(intent.getComponent().getShortClassName());
        c.setup();
        if (stack.size() > 1) {
            for (ActivityController<? extends Activity> below : stack) if (below != c) { below.stop(); break; }
        }
    }

    /**
     * Runs the main looper (with a little virtual time for delayed starts) until no request is on the
     * way, then follows the activities started and finished meanwhile.
     */
    public AppDriver settle() {
        Dispatcher http = OkGo.getInstance().getOkHttpClient().dispatcher();
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            long end = System.currentTimeMillis() + 10_000;
            while (http.runningCallsCount() + http.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
                sleep();
                shadowOf(Looper.getMainLooper()).idle();
            }
            sleep();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            boolean moved = false;
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                moved = true;
                if (next.getComponent() == null) {
                    started.add(next.getAction() + " " + next.getData());
                } else {
                    open(next);
                }
            }
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                if (!c.get().isFinishing()) continue;
                moved = true;
                boolean top = c == stack.peek();
                Intent request = c.getIntent();
                stack.remove(c);
                ShadowActivity result = shadowOf(c.get());
                c.pause().stop().destroy();
                if (top && !stack.isEmpty()) {
                    try {
                        shadowOf(activity()).receiveResult(request, result.getResultCode(), result.getResultIntent());
                    } catch (RuntimeException notStartedForResult) {
                        // started with startActivity: no result to hand back
                    }
                    stack.peek().restart().resume();
                }
            }
            if (!moved && http.runningCallsCount() + http.queuedCallsCount() == 0) break;
        }
        return this;
    }

    private static void sleep() {
        try {
            Thread.sleep(15);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
