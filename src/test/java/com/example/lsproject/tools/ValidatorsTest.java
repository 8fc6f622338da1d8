/*
 * Plain JUnit tests, with no Robolectric runner, of the mobile-number and password checks and of
 * how PermissionUtils splits a permission result into callbacks. Each validator test runs a list
 * of accepted and a list of rejected inputs. Every assertion uses the input as its message, so a
 * failure names the input.
 */
package com.example.lsproject.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The input rules the phone/password screens and the permission start rest on. */
public class ValidatorsTest {

    @Test
    public void isMobile() {
        // Each accepted number has 11 digits and starts with 13, 15 or 19.
        for (String ok : new String[]{"13812345678", "15000000000", "19912345678"}) {
            assertTrue(ok, PhoneTools.isMobile(ok));
        }
        // Rejected inputs: null, empty, second digit 2, 10 and 12 digits, first digit not 1, a
        // letter, and a leading space.
        for (String bad : new String[]{null, "", "12812345678", "1381234567", "138123456789", "23812345678", "1381234567a", " 13812345678"}) {
            assertFalse(bad, PhoneTools.isMobile(bad));
        }
    }

    @Test
    public void ispsd() {
        // Lengths 6 and 12, mixing letters and digits, mark both ends of the accepted range.
        for (String ok : new String[]{"abc123", "A1b2C3d4", "123456789abc"}) {
            assertTrue(ok, StringUtils.ispsd(ok));
        }
        // too short, too long, digits only, letters only, other characters, null
        for (String bad : new String[]{"ab12", "abcdef1234567", "123456", "abcdef", "abc 123", "abc12_3", null}) {
            assertFalse(bad, StringUtils.ispsd(bad));
        }
    }

    @Test
    public void permissionResultSplitsGrantedAndDenied() {
        // Each callback is recorded as one string, so the order and the arguments are checked by
        // one list comparison.
        final List<String> calls = new ArrayList<>();
        PermissionUtils.PermissionCallbacks callbacks = new PermissionUtils.PermissionCallbacks() {
            @Override
            public void onPermissionsAllGranted(int requestCode, List<String> perms, boolean isAllGranted) {
                calls.add("granted " + requestCode + " " + perms + " " + isAllGranted);
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<String> perms) {
                calls.add("denied " + requestCode + " " + perms);
            }
        };
        // Request 7 grants all, giving one granted call with true. Request 8 is mixed, giving
        // granted [a] false and then denied [b, c]. Request 9 has no grant, so only denied is
        // called.
        int g = PackageManager.PERMISSION_GRANTED, d = PackageManager.PERMISSION_DENIED;
        PermissionUtils.onRequestPermissionsResult(7, new String[]{"a", "b"}, new int[]{g, g}, callbacks);
        PermissionUtils.onRequestPermissionsResult(8, new String[]{"a", "b", "c"}, new int[]{g, d, d}, callbacks);
        PermissionUtils.onRequestPermissionsResult(9, new String[]{"a"}, new int[]{d}, callbacks);
        assertEquals(Arrays.asList("granted 7 [a, b] true", "granted 8 [a] false", "denied 8 [b, c]", "denied 9 [a]"), calls);
    }
}
