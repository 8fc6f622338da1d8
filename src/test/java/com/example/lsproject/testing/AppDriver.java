package com.example.lsproject.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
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
    /** The last request to the system's picker or camera or to the scanner: what picture and scan answer. */
    private Intent asked;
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
        return tapRow(view(id), index);
    }

    /** Row {@code index} of a list, grid or recycler view, as its adapter binds it. */
    private static View rowView(View list, int index) {
        if (list instanceof AdapterView) {
            AdapterView<?> a = (AdapterView<?>) list;
            return a.getAdapter().getView(index, null, a);
        }
        android.support.v7.widget.RecyclerView r = (android.support.v7.widget.RecyclerView) list;
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        r.layout(0, 0, 1080, 4000);
        return r.findViewHolderForAdapterPosition(index).itemView;
    }

    private AppDriver tapRow(View list, int index) {
        View row = rowView(list, index);
        // rows that take their own taps (most adapters here), else the list's item click
        if (list instanceof AdapterView && !row.hasOnClickListeners()) {
            ((AdapterView<?>) list).performItemClick(row, index, ((AdapterView<?>) list).getAdapter().getItemId(index));
        } else {
            row.performClick();
        }
        return settle();
    }

    /** Taps the 应用 tile of that name, in any group's grid. */
    public AppDriver tile(String name) {
        View tile = tileView(activity().getWindow().getDecorView(), name);
        if (tile == null) throw new IllegalArgumentException("no tile " + name);
        tile.performClick();
        return settle();
    }

    private static View tileView(View v, String name) {
        if (v instanceof GridView && v.getId() == R.id.gv_list) {
            GridView g = (GridView) v;
            for (int i = 0; i < g.getCount(); i++) {
                View t = g.getAdapter().getView(i, null, g);
                if (name.equals(((TextView) t.findViewById(R.id.tv_name)).getText().toString())) return t;
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View t = tileView(((ViewGroup) v).getChildAt(i), name);
            if (t != null) return t;
        }
        return null;
    }

    /** Picks row {@code index} of the open drop-down (a PopupWindow) or popup list (a dialog). */
    public AppDriver pick(int index) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Dialog d = ShadowDialog.getLatestDialog();
        View content = popup != null && popup.isShowing() ? popup.getContentView() : d.getWindow().getDecorView();
        return tapRow(find(content, null), index);
    }

    /** Pulls the list {@code id} down to refresh (more: up to load more), a SmartRefreshLayout or a PullToRefresh list. */
    public AppDriver pull(String id, boolean more) {
        View v = view(id);
        if (v instanceof SmartRefreshLayout) {
            if (more) ((SmartRefreshLayout) v).autoLoadMore();
            else ((SmartRefreshLayout) v).autoRefresh();
            return settle();
        }
        // a drag with the finger from the middle, by half the height, in steps
        int x = v.getWidth() / 2, y = v.getHeight() / 2, to = more ? 0 : v.getHeight();
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 10; step++) touch(v, MotionEvent.ACTION_MOVE, x, y + (to - y) * step / 10);
        touch(v, MotionEvent.ACTION_UP, x, to);
        return settle();
    }

    private static void touch(View v, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Touches the view {@code id} at its centre, as a tap does (a SwitchButton turns over only so). */
    public AppDriver toggle(String id) {
        View v = view(id);
        touch(v, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f);
        touch(v, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f);
        return settle();
    }

    /** Touches star {@code stars} (1 to 5) of a StarBar at its right end. */
    public AppDriver star(String id, int stars) {
        View v = view(id);
        float s = v.getHeight() - v.getPaddingTop() - v.getPaddingBottom();
        float x = v.getPaddingLeft() + (stars - 1) * s * 1.25f + s - 1;
        touch(v, MotionEvent.ACTION_DOWN, x, v.getHeight() / 2f);
        touch(v, MotionEvent.ACTION_UP, x, v.getHeight() / 2f);
        return settle();
    }

    /** Turns the wheel (a NumberPicker) {@code id} to {@code value}; the picker tells its listener, as a turn does. */
    public AppDriver wheel(String id, int value) {
        NumberPicker picker = (NumberPicker) view(id);
        int old = picker.getValue();
        picker.setValue(value);
        if (shadowOf(picker).getOnValueChangeListener() != null) shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, picker.getValue());
        return settle();
    }

    /** Presses the keyboard's search key on the field {@code id}. */
    public AppDriver search(String id) {
        ((TextView) view(id)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return settle();
    }

    /**
     * Answers the screen's pending pick or capture with the picture {@code file}: a pick gets its
     * address, a capture gets it written where the screen asked.
     */
    public AppDriver picture(String file) {
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction())) {
            Uri out = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (OutputStream os = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(out)) {
                Files.copy(Paths.get(file), os);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            shadowOf(activity()).receiveResult(asked, Activity.RESULT_OK, null);
        } else {
            shadowOf(activity()).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(file).getAbsoluteFile())));
        }
        return settle();
    }

    /** Answers the scanner that the screen last opened with the scanned text. */
    public AppDriver scan(String text) {
        shadowOf(activity()).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("codedContent", text));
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

    /** Turns the device: the screen in front is destroyed and made again from its saved state. */
    public AppDriver recreate() {
        stack.peek().recreate();
        return settle();
    }

    /** Presses the device's Back key: it closes an open drop-down, else goes to the open dialog or the screen. */
    public AppDriver back() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Dialog d = ShadowDialog.getLatestDialog();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        } else {
            for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
                if (d != null && d.isShowing()) d.dispatchKeyEvent(key);
                else activity().dispatchKeyEvent(key);
            }
        }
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

    /**
     * The view {@code id} of the open dialog or the screen, on the page in view where a pager's pages
     * hold the same id; "LIST/INDEX/ID" is the view ID in row INDEX of the list LIST.
     */
    public View view(String id) {
        Activity a = activity();
        String[] path = id.split("/");
        if (path.length == 3) {
            View v = rowView(view(path[0]), Integer.parseInt(path[1])).findViewById(a.getResources().getIdentifier(path[2], "id", a.getPackageName()));
            if (v == null) throw new IllegalArgumentException("no view #" + id + " on " + a.getClass().getSimpleName());
            return v;
        }
        int res = a.getResources().getIdentifier(id, "id", a.getPackageName());
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d != null && d.isShowing() && res != 0 ? d.findViewById(res) : null;
        if (v == null && res != 0) v = find(a.getWindow().getDecorView(), res);
        if (v == null && res != 0) v = a.findViewById(res);
        if (v == null) throw new IllegalArgumentException("no view #" + id + " on " + a.getClass().getSimpleName());
        return v;
    }

    /** The first view with the id (null: the first list, grid or recycler view) outside the pages of pagers not in view. */
    private static View find(View v, Integer id) {
        if (id == null ? v instanceof AdapterView || v instanceof android.support.v7.widget.RecyclerView : v.getId() == id) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View c = ((ViewGroup) v).getChildAt(i);
            View f = inView((ViewGroup) v, c) ? find(c, id) : null;
            if (f != null) return f;
        }
        return null;
    }

    private static boolean inView(ViewGroup g, View child) {
        return !(g instanceof android.support.v4.view.ViewPager) || child.getLeft() == ((android.support.v4.view.ViewPager) g).getCurrentItem() * g.getWidth();
    }

    /** The visible texts of the screen in front, its open dialog and the last toast. */
    public String screen() {
        if (activity() == null) return "[no screen: the app has closed]";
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
                if (inView(g, g.getChildAt(i))) texts(g.getChildAt(i), sb);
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
                if (next.getComponent() == null || next.getComponent().getClassName().equals(CaptureActivity.class.getName())) {
                    // the system's picker and camera, and the scanner (it needs a camera): picture and scan answer them
                    asked = next;
                    started.add(next.getComponent() == null ? next.getAction() + " " + next.getData() : next.getComponent().getShortClassName());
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
