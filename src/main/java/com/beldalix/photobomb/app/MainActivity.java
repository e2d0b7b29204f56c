/*
 * Main menu screen. It shows either the View cached in App or the main_activity layout, and wires
 * the five menu buttons to itself. onClick maps each id to a MainMenuAction for process(). The
 * snap-and-share callback opens a SnapDialog that receives this activity as both arguments.
 * onClick also maps button_image_snap and button_image_open, which onCreate does not wire.
 */
package com.beldalix.photobomb.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.bramerel.bomb.app.actions.MainMenuAction;
import com.bramerel.bomb.app.activities.AbstractMainActivity;
import com.bramerel.bomb.ui.dialogs.Dialogs;
import com.beldalix.photobomb.R;
import com.beldalix.photobomb.ui.dialogs.SnapDialog;

public class MainActivity extends AbstractMainActivity implements View.OnClickListener {

    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = App.getMainView();
        // A View can have only one parent, so the cached view's old container is emptied first;
        // otherwise setContentView would throw IllegalStateException.
        if (view != null) {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null) {
                viewGroup.removeAllViews();
            }
            setContentView(App.getMainView());
        } else {
            setContentView(R.layout.main_activity);
        }
        // Both possible content views must contain all five ids, or findViewById returns null and
        // this line throws.
        findViewById(R.id.tips).setOnClickListener(this);
        findViewById(R.id.about).setOnClickListener(this);
        findViewById(R.id.snap).setOnClickListener(this);
        findViewById(R.id.browse).setOnClickListener(this);
        findViewById(R.id.privacy).setOnClickListener(this);
    }

    @Override
    protected void onSnapShareClicked() {
        Dialogs.showDialog(new SnapDialog(this, this), this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.snap:
                process(MainMenuAction.SnapAndShare);
                break;
            case R.id.browse:
                process(MainMenuAction.OpenShop);
                break;
            case R.id.tips:
                process(MainMenuAction.OpenHelp);
                break;
            case R.id.about:
                process(MainMenuAction.OpenInfo);
                break;
            case R.id.privacy:
                process(MainMenuAction.OpenWeb);
                break;
            case R.id.button_image_snap:
                process(MainMenuAction.SnapNew);
                break;
            case R.id.button_image_open:
                process(MainMenuAction.UsePrior);
                break;
        }
    }

}
