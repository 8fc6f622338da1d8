// Stand-in for AvatarStudio (com.wyp.avatarstudio), which Maven Central does not serve: a three-line
// dialog (camera / gallery / cancel) that takes or picks a picture through the system's intents.
package com.wyp.avatarstudio;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AvatarStudio {

    public interface CallBack {
        void callback(String uri);
    }

    public static class Builder {
        private final Activity activity;
        private boolean needCrop;
        private int textColor = 0xff000000;
        private boolean dimEnabled = true;
        private int aspectX = 1, aspectY = 1, outputX, outputY;
        private String[] texts = {"", "", ""};

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder needCrop(boolean needCrop) {
            this.needCrop = needCrop;
            return this;
        }

        public Builder setTextColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder dimEnabled(boolean dimEnabled) {
            this.dimEnabled = dimEnabled;
            return this;
        }

        public Builder setAspect(int x, int y) {
            aspectX = x;
            aspectY = y;
            return this;
        }

        public Builder setOutput(int x, int y) {
            outputX = x;
            outputY = y;
            return this;
        }

        public Builder setText(String camera, String gallery, String cancel) {
            texts = new String[]{camera, gallery, cancel};
            return this;
        }

        public void show(final CallBack callBack) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout box = new LinearLayout(activity);
            box.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
            for (int i = 0; i < 3; i++) {
                final int which = i;
                TextView item = new TextView(activity);
                item.setText(texts[i]);
                item.setTextColor(textColor);
                item.setGravity(Gravity.CENTER);
                item.setPadding(pad, pad, pad, pad);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (which < 2) {
                            PickFragment f = new PickFragment();
                            f.builder = Builder.this;
                            f.callBack = callBack;
                            f.capture = which == 0;
                            activity.getFragmentManager().beginTransaction().add(f, "avatar_studio").commit();
                        }
                    }
                });
                box.addView(item, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            dialog.setContentView(box);
            if (!dimEnabled) {
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            dialog.show();
        }
    }

    /** Starts the capture or pick intent, and on its result writes the picture to a file. */
    public static class PickFragment extends Fragment {
        private Builder builder;
        private CallBack callBack;
        private boolean capture;
        private File out;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            if (builder == null) {
                return;
            }
            out = new File(getActivity().getExternalCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
            Intent intent;
            if (capture) {
                Uri target = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(getActivity(),
                        getActivity().getPackageName() + ".fileprovider", out) : Uri.fromFile(out);
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, target)
                        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            }
            startActivityForResult(intent, 1);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (resultCode != Activity.RESULT_OK || builder == null) {
                return;
            }
            Uri src = capture ? Uri.fromFile(out) : data == null ? null : data.getData();
            if (src != null && write(src)) {
                callBack.callback(out.getPath());
            }
        }

        /** Decodes the picture (cropped to the aspect and scaled to the output size when needCrop)
         * and writes it as a JPEG to out. */
        private boolean write(Uri src) {
            try (InputStream in = getActivity().getContentResolver().openInputStream(src)) {
                Bitmap b = BitmapFactory.decodeStream(in);
                if (b == null) {
                    return false;
                }
                if (builder.needCrop && builder.aspectX > 0 && builder.aspectY > 0) {
                    int w = b.getWidth(), h = b.getHeight();
                    int cw = Math.min(w, h * builder.aspectX / builder.aspectY);
                    int ch = cw * builder.aspectY / builder.aspectX;
                    b = Bitmap.createBitmap(b, (w - cw) / 2, (h - ch) / 2, cw, ch);
                    if (builder.outputX > 0 && builder.outputY > 0) {
                        b = Bitmap.createScaledBitmap(b, builder.outputX, builder.outputY, true);
                    }
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    return b.compress(Bitmap.CompressFormat.JPEG, 90, os);
                }
            } catch (Exception e) {
                return false;
            }
        }
    }
}
