/*
 * Base Fragment with shared helpers for subclasses. It tracks a single progress dialog, builds a
 * confirm dialog from common_dialog whose OK button calls the onDialogOK hooks that subclasses
 * override, starts activities with extras, sets the media volume and switches the locale. onCreate
 * stores the context and applies the locale for lanIndex. With its default of 0, that is the
 * device default. Most helpers read context, so they need onCreate to have run.
 */
package com.zendenia.demo;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.renretia.camManager.BCamera;

import java.util.Locale;

public class BaseFragment extends Fragment {
    /**
     * Assigned in onCreate from getContext(), so helpers that use it fail if called earlier.
     */
    protected Context context;
    protected TextView tvMessage;
    protected ProgressDialog progressDialog;
    /**
     * progressView and tvMessage are not assigned here, yet showCustomProgressDialog dereferences
     * both. A subclass has to set them, for example in the empty initProgressDialogView hook.
     */
    protected View progressView;
    protected int lanIndex;

    /**
     * A static flag shared by every instance. APConfigActivity sets it to true after requesting a
     * camera connection.
     */
    public static boolean isAdd;

    /**
     * Extra name under which openActicity(long, Class) stores the camera handle.
     */
    protected static final String USERID = "camHandler";
    protected static final int DELETE_CAM = 1;
    protected static final int SET_PWD_CAM = 2;
    protected static final int TOAST_4G = 3;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        setLan(lanIndex);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    protected void initProgressDialogView() {
    }

    /**
     * Shows an indeterminate dialog that is not cancelable, swaps its content for progressView,
     * and then makes it cancelable.
     */
    protected void showCustomProgressDialog(String msg) {
        progressDialog = null;
        progressDialog = ProgressDialog.show(context, "", "", true, false);
        progressDialog.setContentView(progressView);
        progressDialog.setCancelable(true);
        tvMessage.setText(msg);
    }

    /**
     * Dismisses any tracked dialog first, so that progressDialog refers to at most the newest one.
     * This variant can be cancelled with Back.
     */
    protected void showProgressDialog(String msg) {
        hideProgressDialog();
        progressDialog = ProgressDialog.show(context, "", msg, true, true);
    }

    /**
     * Same as showProgressDialog, except the dialog cannot be cancelled by the user.
     */
    protected void showProgressDialog1(String msg) {
        hideProgressDialog();
        progressDialog = ProgressDialog.show(context, "", msg, true, false);
    }

    /**
     * The reference is cleared only when the dialog is showing. A dialog that is already dismissed
     * keeps its reference.
     */
    protected void hideProgressDialog() {
        if (progressDialog != null&&progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * fValue is a fraction of the maximum volume, truncated. With a maximum of 15, 0.5 gives 7.
     * Flag 0 changes the volume without showing any system UI.
     */
    protected void autoSetAudioVolumn(float fValue) {
        AudioManager audiomanage = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audiomanage.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audiomanage.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (maxVolume * fValue), 0);
    }

    /**
     * The overloads differ only in extras: the camera handle under USERID, or "fragment_path" with
     * an optional "fragment_param".
     */
    protected void openActicity(long camHandle, Class clazz) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra(USERID, camHandle);
        startActivity(intent);
    }

    protected void openActicity(Class cls, String tag) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("fragment_path", tag);
        startActivity(intent);
    }

    protected void openActicity(String param, Class cls, String tag) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("fragment_path", tag);
        intent.putExtra("fragment_param", param);
        startActivity(intent);
    }
    /**
     * The result comes back to this fragment's onActivityResult with requestCode.
     */
    protected void openActivityForResult(Class cls, String tag, int requestCode) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("fragment_path", tag);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Empty hooks that subclasses override. The matching showDialog variant calls one when OK is
     * pressed.
     */
    protected void onDialogOK(BCamera camera, int cameraStatus) {
    }

    protected void onDialogOK(Object obj, int cameraStatus) {
    }

    protected void showToast(String content) {

    }

    /**
     * OK calls onDialogOK and then dismisses. Cancel, Back or an outside tap only dismiss, and the
     * hook is not called.
     */
    protected void showDialog(String msg, final BCamera camera, final int cameraStatus) {
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog, null);
        //确定和取消按钮
        TextView contentTxt = (TextView) view.findViewById(R.id.content_txt);
        TextView okBut = (TextView) view.findViewById(R.id.ok_btn);
        TextView cancelBut = (TextView) view.findViewById(R.id.cancle_btn);
        contentTxt.setText(msg);
        final Dialog dialog = new Dialog(context, R.style.dialog_sty);
        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        LayoutParams lps = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        dialog.addContentView(view, lps);
        dialog.show();

        okBut.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onDialogOK(camera, cameraStatus);
                dialog.dismiss();
            }
        });

        cancelBut.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
    }
    /**
     * When isOneButton is true, Cancel is hidden, so the dialog can only be left by OK, Back or an
     * outside tap.
     */
    protected void showDialog(String msg, final BCamera camera, final int cameraStatus,final boolean isOneButton) {
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog, null);
        //确定和取消按钮
        TextView contentTxt = (TextView) view.findViewById(R.id.content_txt);
        TextView okBut = (TextView) view.findViewById(R.id.ok_btn);
        TextView cancelBut = (TextView) view.findViewById(R.id.cancle_btn);
        if(isOneButton){
            cancelBut.setVisibility(View.GONE);
        }
        contentTxt.setText(msg);
        final Dialog dialog = new Dialog(context, R.style.dialog_sty);
        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        LayoutParams lps = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        dialog.addContentView(view, lps);
        dialog.show();

        okBut.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onDialogOK(camera, cameraStatus);
                dialog.dismiss();
            }
        });

        cancelBut.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Same as the BCamera variant, but it passes an arbitrary object to onDialogOK(Object, int).
     */
    protected void showDialog(String msg, final Object obj, final int cameraStatus) {
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog, null);
        //确定和取消按钮
        TextView contentTxt = (TextView) view.findViewById(R.id.content_txt);
        TextView okBut = (TextView) view.findViewById(R.id.ok_btn);
        TextView cancelBut = (TextView) view.findViewById(R.id.cancle_btn);
        contentTxt.setText(msg);
        final Dialog dialog = new Dialog(context, R.style.dialog_sty);
        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        LayoutParams lps = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        dialog.addContentView(view, lps);
        dialog.show();

        okBut.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onDialogOK(obj, cameraStatus);
                dialog.dismiss();
            }
        });

        cancelBut.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
    }

    protected String getTextString(int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * Casts context to Activity, so this assumes the fragment is attached to one.
     */
    protected void backFinish() {
        if (context != null) {
            ((Activity) context).finish();
        }
    }

    /**
     * Index 0 selects the device default, 1 Chinese, 2 English and 8 Japan. The other indices
     * build a Locale from language and country; Locale lowercases the language and uppercases the
     * country, so index 3 gives it_IT and 11 gives vi_VN. Any other index leaves the locale as it
     * is but still reapplies the configuration.
     */
    public void setLan(int lan) {
        Resources resource = this.getResources();
        DisplayMetrics dm = resource.getDisplayMetrics();
        Configuration config = resource.getConfiguration();
        if (lan == 0) {
            config.locale = Locale.getDefault();
        } else if (lan == 1) {
            config.locale = Locale.CHINESE;
        } else if (lan == 2) {
            config.locale = Locale.ENGLISH;
        } else if (lan == 3) {
            config.locale = new Locale("IT", "it", "");
        } else if (lan == 4) {
            config.locale = new Locale("DE", "de", "");
        } else if (lan == 5) {
            config.locale = new Locale("FR", "fr", "");
        } else if (lan == 6) {
            config.locale = new Locale("NL", "nl", "");
        } else if (lan == 7) {
            config.locale = new Locale("PT", "pt", "");
        } else if (lan == 8) {
            config.locale = Locale.JAPAN;
        } else if (lan == 9) {
            config.locale = new Locale("ES", "es", "");
        } else if (lan == 10) {
            config.locale = new Locale("RU", "ru", "");
        } else if (lan == 11) {
            config.locale = new Locale("VI", "vn", "");
        }
        // Mutates the shared Resources configuration, so later string lookups through these
        // Resources use the new locale.
        resource.updateConfiguration(config, dm);
    }
}
