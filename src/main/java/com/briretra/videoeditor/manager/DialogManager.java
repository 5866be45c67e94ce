/*
 * Static helpers that build and show the app's dialogs, mostly one new instance per call with the
 * caller's listeners wired in. The single piece of shared state is the progress dialog kept in
 * m_dlgLoading: showLoadingDialog creates it only when the field is empty and shows it, while
 * cancelLoadingDialog closes it and clears the field. A second show before a cancel reuses the
 * first instance and its settings. Other dialogs are not tracked, so closing them is left to the
 * dialogs and their listeners.
 */
package com.briretra.videoeditor.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.modle.entity.ForcedUpdateEntity;
import com.briretra.videoeditor.ui.dialog.ClipboardDialog;
import com.briretra.videoeditor.ui.dialog.FileDownloaderDialog;
import com.briretra.videoeditor.ui.dialog.ForceUpdateDialog;
import com.briretra.videoeditor.ui.dialog.GenderPersonalInfoDialog;
import com.briretra.videoeditor.ui.dialog.HeadPersonalInfoDialog;
import com.briretra.videoeditor.ui.dialog.JoinQqDialog;
import com.briretra.videoeditor.ui.dialog.LoadingDialog;
import com.briretra.videoeditor.ui.dialog.MessageGoDialog;
import com.briretra.videoeditor.ui.dialog.PhotoDialog;
import com.briretra.videoeditor.ui.dialog.RechargeTipsDialog;
import com.briretra.videoeditor.ui.dialog.RegisterMobileDialog;
import com.briretra.videoeditor.ui.dialog.ShareTipDialog;
import com.briretra.videoeditor.ui.dialog.ShowLoadingDialog;
import com.briretra.videoeditor.ui.dialog.SubtitleDialog;
import com.briretra.videoeditor.ui.dialog.UploadVideoPhoneDialog;
import com.briretra.videoeditor.utils.ApkUtil;

public class DialogManager {
    public static final String TAG = "DialogManager";
    /**
     * Holds at most one progress dialog for the whole process; non-null means a dialog built by
     * showLoadingDialog has not yet been released through cancelLoadingDialog.
     */
    private static ShowLoadingDialog m_dlgLoading;

    public synchronized static void startGenderPersonalInfoDialog(Activity context) {
        GenderPersonalInfoDialog dialog = new GenderPersonalInfoDialog(context);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    public static void showSubtitleDialog(Context context, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener cancelListener) {
        SubtitleDialog subtitleDialog = new SubtitleDialog(
                context, listener, cancelListener);
        subtitleDialog.show();
    }

    public synchronized static void startHeadPersonalInfoDialog(Activity context,
                                                                View.OnClickListener onClickListener1,
                                                                View.OnClickListener onClickListener2) {
        HeadPersonalInfoDialog dialog = new HeadPersonalInfoDialog(context, onClickListener1, onClickListener2);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Builds a LoadingDialog that is not stored in m_dlgLoading, so cancelLoadingDialog does not
     * close it and the caller gets no reference back.
     */
    public synchronized static void startLoadingDialog(Context context) {
        LoadingDialog progressDialog = new LoadingDialog(context);
        progressDialog.show();
    }

    public static void showPhotoDialog(Context context,
                                       View.OnClickListener onClickListener_1,
                                       View.OnClickListener onClickListener_2) {
        PhotoDialog photoDialog = new PhotoDialog(context,
                onClickListener_1,
                onClickListener_2);
        photoDialog.show();
    }

    public static void showMessageGoDialog(Context context, String messageGo) {
        MessageGoDialog messageGoDialog = new MessageGoDialog(context, messageGo);
        messageGoDialog.show();
    }

    public static void showJoinQqDialog(Context context, String qqNu) {
        JoinQqDialog joinQqDialog = new JoinQqDialog(context, qqNu);
        joinQqDialog.show();
    }

    public static void showRegisterMobileDialog(Context context, String phoneNu, String what,
                                                RegisterMobileDialog.MobileCallback mobileCallback) {
        RegisterMobileDialog registerMobileDialog = new RegisterMobileDialog(context, what, mobileCallback);
        registerMobileDialog.show();
    }

    /**
     * Shows no dialog of its own; it only hands the Activity to ApkUtil.executeSysj.
     */
    public static void showSquareRecordDialog(Activity context){
        ApkUtil.executeSysj(context);

    }

    public static void showRechargeTipsDialog(Activity context){
        RechargeTipsDialog rechargeTipsDialog=new RechargeTipsDialog(context);
        rechargeTipsDialog.show();
    }

    public static void showUploadVideoPhoneDialog(Activity context, UploadVideoPhoneDialog.Callback call){
        new UploadVideoPhoneDialog(context,call).show();
    }

    public static void showShareTipDialog(Activity context,int paste){
        ShareTipDialog shareTipDialog = new ShareTipDialog(context,paste);
        shareTipDialog.setCancelable(true);
        shareTipDialog.setCanceledOnTouchOutside(true);
        shareTipDialog.show();
    }

    public static void showCopyDialog(Activity context,String copy){
        Dialog dialog = new ClipboardDialog(context,copy);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    public static void showForceDialog(Activity context, ForcedUpdateEntity entity){
        ForceUpdateDialog forceUpdateDialog = new ForceUpdateDialog(context,entity);
        // Both cancel paths are switched off, so back presses and outside taps leave the dialog
        // open, and the dialog is closed only from inside it.
        forceUpdateDialog.setCancelable(false);
        forceUpdateDialog.setCanceledOnTouchOutside(false);
        forceUpdateDialog.show();
    }

    public static void showFileDownloaderDialog(Activity context,
                                                View.OnClickListener onCancelListener,
                                                View.OnClickListener downloadListener){
        FileDownloaderDialog fileDownloaderDialog=new FileDownloaderDialog(context,onCancelListener,downloadListener);
        fileDownloaderDialog.show();
    }

    public synchronized static void cancelLoadingDialog() {
        // Exceptions from cancel are swallowed, and the field is cleared anyway, so the next
        // showLoadingDialog always builds a fresh dialog even when closing the old window failed.
        if (m_dlgLoading != null) {
            try {
                m_dlgLoading.cancel();
            } catch (Exception igone) {
            }
            m_dlgLoading = null;
        }
    }

    public static ShowLoadingDialog showLoadingDialog(final Activity _Activity, String strMess) {
        // The cancel listener calls cancelLoadingDialog, so a user cancel also clears
        // m_dlgLoading; without it the cancelled instance would be reused by the next show.
        return showLoadingDialog(_Activity, strMess, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelLoadingDialog();
            }
        });
    }

    /**
     * 显示加载弹框
     *
     * @param _Activity
     * @param strMess
     * @param isCancel
     * @param onCancelListener
     * @return
     */
    public static ShowLoadingDialog showLoadingDialog(final Activity _Activity
            , String strMess
            , boolean isCancel
            , DialogInterface.OnCancelListener onCancelListener) {
        // Settings apply only when the dialog is first built: calling with message A and then
        // message B, with no cancel in between, shows A again, and isCancel and the listener from
        // the second call are ignored.
        if (m_dlgLoading == null) {
            m_dlgLoading = new ShowLoadingDialog(_Activity, R.style.dialogNoDim);
            m_dlgLoading.setMessage(strMess);
            m_dlgLoading.setIndeterminate(true);
            m_dlgLoading.setCanceledOnTouchOutside(false);
            m_dlgLoading.setCancelable(isCancel);
            m_dlgLoading.setOnCancelListener(onCancelListener);
        }

        // A failing show, for example on a finishing Activity, is printed and swallowed, and the
        // stored dialog is still returned, unshown.
        try {
            if (m_dlgLoading != null) {
                m_dlgLoading.show();
            }
        } catch (Exception igone) {
            igone.printStackTrace();
        }
        return m_dlgLoading;
    }

}
