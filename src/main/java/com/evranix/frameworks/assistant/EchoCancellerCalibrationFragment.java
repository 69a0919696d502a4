/*
 * Fragment showing the assistant's echo canceller calibration layout.
 */
package com.evranix.frameworks.assistant;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evranix.R;

public class EchoCancellerCalibrationFragment extends Fragment {
    private Handler mHandler;
    private boolean mSendEcCalibrationResult;

   public EchoCancellerCalibrationFragment() {
        mHandler = new Handler();
        mSendEcCalibrationResult = false;
    }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false for attachToRoot because the Fragment framework adds the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.assistant_ec_calibration, container, false);
        return view;
    }

    /**
     * Sets the flag the constructor starts at false, so result sending stays off until enabled.
     */
    public void enableEcCalibrationResultSending(boolean enable) {
        mSendEcCalibrationResult = enable;
    }
}
