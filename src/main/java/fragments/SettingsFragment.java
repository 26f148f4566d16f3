/*
 * Inflates the enable-service screen and wires its one button. The click sends the user to the
 * system accessibility settings and starts CheckPermissionService, which watches for the service
 * being switched on while the user is away.
 */
package fragments;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.privenix.styles.custom.navigation.buttoneffect.newtheme.R;
import com.privenix.styles.custom.navigation.buttoneffect.newtheme.service.CheckPermissionService;

/**
 * Shown while the service is off: tells how to turn the bar on and opens the accessibility
 * settings. CheckPermissionService then waits for the service to be enabled.
 */
public class SettingsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the fragment manager adds the returned view to the container.
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        view.findViewById(R.id.btnEnable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                // Started alongside the settings screen, so polling runs while that screen is in
                // front.
                getActivity().startService(new Intent(getActivity(), CheckPermissionService.class));
            }
        });
        return view;
    }
}
