/*
 * Base for a full-screen help dialog that shows a scrolling list of image-and-text items supplied
 * by a subclass through getHelpItems. The constructor calls init, which builds a ListView with an
 * empty spacer header and an adapter that turns each HelpItem into a HelpItemView. Divider and
 * header spacing are scaled from the display height.
 */
package com.bramerel.bomb.ui.views.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bramerel.bomb.R;
import com.bramerel.bomb.ui.adapters.BaseListAdapter;
import com.bramerel.bomb.ui.views.FullScreenDialogView;
import com.bramerel.bomb.utils.LayoutHelper;

import java.util.List;

public abstract class AbsHelpView extends FullScreenDialogView {
    /**
     * Read from display metrics during field initialization, which runs after super(context) and
     * before init(), so createItemsView can already use these values.
     */
    final int width = getResources().getDisplayMetrics().widthPixels;
    final int height = getResources().getDisplayMetrics().heightPixels;

    public AbsHelpView(Context context) {
        super(context);

        // init runs inside this constructor, before any subclass field is initialized. So
        // getHelpItems and any overrides of the create methods must not depend on subclass
        // instance fields.
        init();
    }

    abstract protected List<HelpItem> getHelpItems();

    protected void init() {
        addContent(createItemsView());
    }

    protected View createItemsView() {
        ListView listView = new ListView(getContext());
        listView.addHeaderView(createHeader());
        listView.setAdapter(new Adapter());
        listView.setDivider(LayoutHelper.getStubDrawable());
        // Spacing and header height are fractions of the screen height: for 1920 px the gap is 57
        // px and the header 96 px after truncation.
        listView.setDividerHeight((int) (height * 0.03F));
        listView.setSelector(LayoutHelper.getStubDrawable());
        return listView;
    }

    protected View createHelpItemView(HelpItem helpItem) {
        return new HelpItemView(getContext(), helpItem);
    }

    protected View createHeader() {
        View view = new View(getContext());
        view.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, (int) (height * 0.05f)));
        return view;
    }

    protected static class HelpItem {

        final int imageRes;
        final int descriptionRes;

        public HelpItem(int imageRes, int descriptionRes) {
            this.imageRes = imageRes;
            this.descriptionRes = descriptionRes;
        }
    }

    protected class HelpItemView extends LinearLayout {
        final TextView textView;

        public HelpItemView(Context context, HelpItem helpItem) {
            super(context);
            textView = (TextView) inflate(context, R.layout.help_item, null);
            textView.setText(helpItem.descriptionRes);
            // The image goes on the left of the text at its intrinsic size; 0 means no drawable on
            // the other three sides.
            textView.setCompoundDrawablesWithIntrinsicBounds(helpItem.imageRes, 0, 0, 0);
            addView(textView);
        }
    }

    protected class Adapter extends BaseListAdapter<HelpItem> {
        public Adapter() {
            super(getHelpItems());
        }

        @Override
        public View getView(HelpItem item, View view, ViewGroup parent) {
            // A new view is built for every row; the recycled view argument is not reused.
            return createHelpItemView(item);
        }
    }
}
