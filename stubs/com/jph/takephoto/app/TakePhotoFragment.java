// Stand-in for TakePhoto's TakePhotoFragment (com.jph.takephoto, not served by Maven Central): a
// fragment that holds a TakePhoto and hands its result to takeSuccess / takeFail / takeCancel.
package com.jph.takephoto.app;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.jph.takephoto.model.TResult;

public class TakePhotoFragment extends Fragment implements TakePhoto.TakeResultListener {
    private TakePhoto takePhoto;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhoto(null, this, this);
        }
        return takePhoto;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }
}
