/*
 * Shows a picture given by URI in a CropView and lets the user crop it. On save, the result is
 * written as a JPEG in the external cache, and the saved file's URI is posted on the event bus
 * before the fragment pops itself off the back stack. The URI arrives through newInstance's
 * arguments and is read in onCreate. It is handed to the CropView 500 ms after the view is built.
 * The Save action calls cropView.crop(), whose callback does the writing and ends with goBack
 * whether or not a bitmap arrived.
 */
package com.ralreza.prototype.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.R;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.view.View;

import butterknife.BindView;

import com.ralreza.library.widget.HLActionBar;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.event.ListItemTarget;
import com.ralreza.prototype.ui.base.BaseFragment;
import com.ralreza.prototype.ui.widget.crop.CropView;

import dagger.android.support.AndroidSupportInjection;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.inject.Inject;

public class CropFragment extends BaseFragment {

  /**
   * Bundle key shared by newInstance, which writes the URI, and onCreate, which reads it.
   */
  private static final String URI_KEY = "uri";

  @Inject
  EventBusHelper eventBusHelper;

  @BindView(R.id.action_bar)
  HLActionBar actionBar;
  @BindView(com.ralreza.news.pangxiekx.R.id.crop)
  CropView cropView;

  private Uri uri;

  @Override
  protected int getLayoutId() {
    return com.ralreza.news.pangxiekx.R.layout.fragment_crop;
  }

  @Override
  public void onAttach(Context context) {
    // Dagger injection runs before super.onAttach, so eventBusHelper is set before any later
    // lifecycle step can use it.
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // getArguments() must be non-null here, so the fragment has to be created through newInstance;
    // the stored URI is null if null was passed in.
    uri = getArguments().getParcelable(URI_KEY);
  }

  /**
   * Pops the top back-stack entry; getFragmentManager() returns null while the fragment is not
   * attached, and then nothing happens.
   */
  private void goBack() {
    FragmentManager fm = getFragmentManager();
    if (fm != null) {
      fm.popBackStack();
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Action ids 1 (back) and 2 (save) must match the ids tested in the click listener below.
    actionBar.addLeftAction(1)
        .setIcon(com.ralreza.news.pangxiekx.R.drawable.nav_back);
    actionBar.addRightAction(2)
        .setText(getString(com.ralreza.news.pangxiekx.R.string.fragment_user_crop_save))
        .setTextSize((float) getResources().getDimensionPixelSize(com.ralreza.news.pangxiekx.R.dimen.textSize16sp))
        .setTextColor(ActivityCompat.getColor(getContext(), com.ralreza.news.pangxiekx.R.color.textColor1));
    actionBar.setOnActionClickListener(new HLActionBar.ActionClickListener() {
      @Override
      public boolean onActionClick(int action) {
        if (action == 1) {
          goBack();
        } else if (action == 2) {
          cropView.crop();
        }
        // Returns true for every action id, including ids other than 1 and 2.
        return true;
      }
    });

    cropView.setCropCallback(new CropView.CropCallback() {
      @Override
      public void onCropped(Bitmap bitmap) {
        if (bitmap != null) {
          File tempFile;
          boolean canSave;
          // The JPEG goes into a Pictures folder under the external cache directory; the folder is
          // created on first use, and canSave records whether the mkdir succeeded.
          File file = getMainActivity().getExternalCacheDir();
          file = new File(file, "Pictures");
          if (file.exists()) {
            canSave = true;
          } else {
            canSave = file.mkdir();
          }
          if (canSave) {
            file = new File(file, "crop_tem_file");
          }
          tempFile = file;
          try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tempFile));
            // Quality 70 on the 0 to 100 JPEG scale; the stream is flushed and closed before the
            // event is posted, so listeners find a complete file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos);
            bos.flush();
            bos.close();

            eventBusHelper.postEvent(ListItemTarget.ofUri(Uri.fromFile(tempFile)));
          } catch (IOException e) {
            // On a write failure no event is posted, but the fragment still closes below.
            e.printStackTrace();
          }
        }
        // Also runs for a null bitmap, so a crop that produced nothing just returns to the
        // previous screen.
        goBack();
      }
    });
    cropView.postDelayed(new Runnable() {
      @Override
      public void run() {
        // uri was set in onCreate; the image is loaded 500 ms after view setup rather than
        // immediately.
        cropView.setImageUri(uri);
      }
    }, 500);
  }

  @Override
  public void onDestroyView() {
    // Releases the crop view while the bound field is still set, before the base teardown runs.
    cropView.release();
    super.onDestroyView();
  }

  @Override
  protected boolean canAutoRequestPageTips() {
    // Turns off the base class's automatic page-tips request on this screen.
    return false;
  }

  @Override
  protected boolean canSwipeBack() {
    // Turns off the base class's swipe-back gesture on this screen.
    return false;
  }

  /**
   * Builds the argument bundle that onCreate reads; creating the fragment any other way leaves
   * getArguments() null.
   */
  public static CropFragment newInstance(Uri uri) {
    Bundle args = new Bundle();
    args.putParcelable(URI_KEY, uri);
    CropFragment fragment = new CropFragment();
    fragment.setArguments(args);
    return fragment;
  }
}
