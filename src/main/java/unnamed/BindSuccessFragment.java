/*
 * The pairing result screen: it shows the device name from the host activity's intent. The Done
 * button posts a FinishEvent on the SDK event bus and then closes the host.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.sdk.TuyaSdk;
import com.tuyasmart.stencil.base.fragment.BaseFragment;

/** The device that was added; Done ends the pairing screens. */
public class BindSuccessFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The name comes from the "device_name" extra that BindPresenter.onBound puts on the
        // intent.
        View view = inflater.inflate(R.layout.config_fragment_bind_success, container, false);
        ((TextView) view.findViewById(R.id.tv_device_name)).setText(requireActivity().getIntent().getStringExtra("device_name"));
        view.findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before this activity finishes.
                TuyaSdk.getEventBus().post(new FinishEvent());
                requireActivity().finish();
            }
        });
        return view;
    }
}
