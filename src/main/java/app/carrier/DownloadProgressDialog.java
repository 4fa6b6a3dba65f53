/*
 * Shows a progress dialog while the carrier download runs in the background. onCreateDialog reads
 * the stored mobile and validation number and inflates the progress views into public fields. It
 * then runs a CarrierTask with this fragment on a single-thread executor and posts a UiThreadTask
 * on a main-thread Handler one second later. onPause and onResume stop and repost that task, and
 * onDestroyView clears the Handler queue. The fragment must be created through newInstance,
 * because onCreateDialog reads invPeriod from the arguments bundle.
 */
package app.carrier;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.carrier.sync.CarrierTask;
import app.invoice.AdLifecycleHelper;
import tw.com.quaderix.invoice.InvoiceApplication;
import tw.com.quaderix.invoice.R;

public class DownloadProgressDialog extends DialogFragment {

    /**
     * These fields are public and assigned in onCreateDialog, so objects given this fragment, such
     * as the CarrierTask and UiThreadTask, can reach the views, handler and preferences; they stay
     * null until then.
     */
    public ProgressBar progressBar;
    public TextView progressPercentage;
    public TextView progressText;
    public Button completedButton;
    public Handler handler;
    public androidx.activity.UiThreadTask progressRunnable;
    public AlertDialog dialog;
    public SharedPreferences preferences;
    public FragmentActivity activity;
    // 宣告一個類別成員來儲存 invPeriod
    public String invPeriod = "";
    public long startTime = 0;

    public static DownloadProgressDialog newInstance(String invPeriod) {
        DownloadProgressDialog fragment = new DownloadProgressDialog();

        Bundle args = new Bundle();
        args.putString("invPeriod", invPeriod);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        invPeriod = getArguments().getString("invPeriod");
        activity = requireActivity();

        final Context context = InvoiceApplication.getInstance().getApplicationContext();
        preferences = context.getSharedPreferences(
                "tw.com.quaderix.invoice",
                Context.MODE_PRIVATE);

        // Both values are stored encoded, as DialogClickListener does for the validation number,
        // and are decoded here before being handed to the task.
        String mobile = AdLifecycleHelper.doubleBase64Decode(preferences.getString("settings_carrier_mobile", ""));
        String validNo = AdLifecycleHelper.doubleBase64Decode(preferences.getString("settings_carrier_validno", ""));

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.dialog_download_progress, null);

        alertDialogBuilder.setView(dialogView);

        completedButton = (Button) dialogView.findViewById(R.id.btn_progress_completed);
        progressBar = (ProgressBar) dialogView.findViewById(R.id.progressBar);
        progressPercentage = (TextView) dialogView.findViewById(R.id.progressPercentage);
        progressText = (TextView) dialogView.findViewById(R.id.progressText);
        dialog = alertDialogBuilder.create();

        // The Handler is bound to the main looper, so posted runnables run on the UI thread
        // whatever thread posts them.
        handler = new Handler(Looper.getMainLooper());

        // 啟動後台任務
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new CarrierTask(this, mobile, validNo, 18));
        // shutdown lets the already queued task finish and then lets the executor's thread end; no
        // further work can be submitted.
        executor.shutdown();

        completedButton.setOnClickListener(new ActionClickListener(this, 0));

        progressRunnable = new androidx.activity.UiThreadTask(this, 15);
        // The first progress tick comes after one second; onResume reposts it with the same delay.
        handler.postDelayed(progressRunnable, 1000);
        return dialog;
    }



    @Override
    public final void onDestroyView() {
        // removeCallbacksAndMessages(null) drops every callback and message pending on this
        // handler at this moment, including the progress task, so none of them runs against views
        // that are gone.
        super.onDestroyView();
        // 移除所有未执行的Handler任务
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pausing stops only the progress runnable, until onResume posts it again. Other queued
        // messages wait until onDestroyView.
        handler.removeCallbacks(progressRunnable);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Removing first keeps at most one progress task queued when onResume follows
        // onCreateDialog's still-pending post.
        handler.removeCallbacks(progressRunnable);
        handler.postDelayed(progressRunnable, 1000);
    }
}
