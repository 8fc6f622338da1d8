/*
 * Parses system properties into an AppDriver session and replays the actions one step at a time.
 * The start screen comes from an Intent built from app.activity and app.extras, or from
 * AppDriver.launch() when app.activity is empty. Each action is split into a verb, a key and a
 * value and sent to the matching AppDriver call. The screen is printed after every step, and the
 * loop ends early once no activity is left.
 */
package com.example.lsproject.devtools;

import android.content.Intent;

import com.example.lsproject.testing.AppDriver;
import com.example.lsproject.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Not a test (surefire's includes don't match it): the run command. Starts the stand-in backend
 * (-Dapp.data, printing each request), the launcher activity (or -Dapp.activity with
 * -Dapp.extras="key=value,..."), and plays -Dapp.actions ("type:id=text;click:id;...") or the lines of
 * -Dapp.script, printing the screen after each step. See README, "Run the app".
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    @Test
    public void run() throws Exception {
        Backend.server().print = true;
        String name = System.getProperty("app.activity", "");
        AppDriver app;
        if (name.isEmpty()) {
            app = AppDriver.launch();
        } else {
            Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
            // Entries are split on commas and then on the first "=", so a value may contain "="
            // but not ",". Entries without "=" are dropped. All extras are put as strings.
            for (String extra : System.getProperty("app.extras", "").split(",")) {
                if (extra.contains("=")) intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
            }
            app = new AppDriver(intent);
        }
        System.out.println("== start\n" + app.screen());
        String script = System.getProperty("app.script", "");
        // A script file takes precedence over app.actions. Semicolons in app.actions become
        // newlines so both feed the same line parser, which also means a typed text cannot contain
        // ";".
        String actions = script.isEmpty() ? System.getProperty("app.actions", "").replace(';', '\n')
                : new String(Files.readAllBytes(Paths.get(script)), "UTF-8");
        for (String action : actions.split("\n")) {
            action = action.trim();
            // Blank lines and lines starting with "#" are skipped, so scripts can carry notes.
            if (action.isEmpty() || action.startsWith("#")) continue;
            // For example "row:swipe_target=2" gives verb "row", key "swipe_target" and value "2".
            // "back" gives verb "back" and an empty arg. Only the first ":" and the first "="
            // split.
            String verb = action.contains(":") ? action.substring(0, action.indexOf(':')) : action;
            String arg = action.substring(verb.length()).replaceFirst("^:", "");
            String key = arg.contains("=") ? arg.substring(0, arg.indexOf('=')) : arg;
            String value = arg.contains("=") ? arg.substring(arg.indexOf('=') + 1) : "";
            switch (verb) {
                case "type": app.type(key, value); break;
                case "click": app.click(key); break;
                // Integer.parseInt throws on a non-number, which ends the run.
                case "row": app.row(key, Integer.parseInt(value)); break;
                case "tab": app.tab(key, Integer.parseInt(value)); break;
                case "back": app.back(); break;
                case "dialog": app.dialog(arg); break;
                case "allow": app.allow(); break;
                case "tile": app.tile(arg); break;
                case "refresh": app.pull(arg, false); break;
                case "more": app.pull(arg, true); break;
                case "pick": app.pick(Integer.parseInt(arg)); break;
                case "toggle": app.toggle(arg); break;
                case "star": app.star(key, Integer.parseInt(value)); break;
                case "wheel": app.wheel(key, Integer.parseInt(value)); break;
                case "picture": app.picture(arg); break;
                case "scan": app.scan(arg); break;
                case "search": app.search(arg); break;
                // An unknown verb stops the whole run instead of skipping the step.
                default: throw new IllegalArgumentException("unknown action " + action);
            }
            System.out.println("== " + action + "\n" + app.screen());
            // Stops once backing out or finishing leaves no activity to act on.
            if (app.activity() == null) break;
        }
    }
}
