/*
 * Feeds a RecyclerView menu from a MenuPresenter. Item count, view type and row data all come from
 * the presenter by position, and row taps go back to it by position. onCreateViewHolder picks one
 * of two row layouts by view type, and onBindViewHolder fills whichever holder class it receives.
 * The adapter keeps no item state of its own, so everything shown is read from the presenter on
 * each bind.
 */
package com.sellezo.android.mobile.trackor.gui.wf.list.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.di.scopes.wf.list.WorkflowListScope;

import javax.inject.Inject;

@WorkflowListScope
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.BaseViewHolder> {
    private MenuPresenter menuPresenter;
    private LayoutInflater layoutInflater;

    @Inject
    MenuAdapter(MenuPresenter menuPresenter, LayoutInflater layoutInflater) {
        this.menuPresenter = menuPresenter;
        this.layoutInflater = layoutInflater;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 gets the switch row. Type 0 and any unknown value get the text row. These numbers
        // match NavigationMenuItem.MENU_LAYOUT_CHECKBOX and MENU_LAYOUT_TEXT.
        switch (viewType) {
            case 1:
                // attachToRoot is false because RecyclerView attaches the row itself; parent still
                // supplies the layout params.
                return new MenuItemViewHolderSwitch(layoutInflater.inflate(R.layout.main_menu_item_template_switch, parent, false));
            case 0:
            default:
                return new MenuItemViewHolderText(layoutInflater.inflate(R.layout.main_menu_item_template, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        NavigationMenuItem menuItem = menuPresenter.getMenuItem(position);
        // Dispatches on the holder class, not on the view type, so each branch only touches fields
        // its layout has.
        if (holder instanceof MenuItemViewHolderText) {
            MenuItemViewHolderText menuHolder = (MenuItemViewHolderText) holder;
            menuHolder.menuItemName.setText(menuItem.getName());
            menuHolder.menuItemName.setSelected(menuItem.isSelected());
            // Header and footer visibility are set on every bind because a recycled holder may
            // still show them from another position.
            menuHolder.rlHeaderSection.setVisibility(menuPresenter.isFirstTemplateItem(position) ? View.VISIBLE : View.GONE);
            menuHolder.rlFooterSection.setVisibility(menuPresenter.isLastTemplateItem(position) ? View.VISIBLE : View.GONE);
            menuHolder.menuIcon.setImageResource(menuItem.getImageResId());
        } else if (holder instanceof MenuItemViewHolderSwitch) {
            MenuItemViewHolderSwitch menuHolder = (MenuItemViewHolderSwitch) holder;
            menuHolder.menuSwitch.setChecked(menuItem.isSelected());
            menuHolder.menuSwitch.setText(menuItem.getName());
            String hint = menuItem.getHint();
            menuHolder.menuHint.setText(hint);
            // Only a null hint hides the view; an empty string leaves an empty, visible hint.
            menuHolder.menuHint.setVisibility(hint == null ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return menuPresenter.getMenuItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return menuPresenter.getMenuItemCount();
    }

    /**
     * Inner, non-static classes, so the click listener can reach menuPresenter.
     */
    abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rlItemSection)
        RelativeLayout rlItemSection;

        public BaseViewHolder(View view) {
            super(view);
            // Fills the @BindView fields of the runtime subclass as well, so every view is set
            // before the constructor bodies below use them.
            ButterKnife.bind(this, view);

            rlItemSection.setOnClickListener(v -> {
                int adapterPosition = getAdapterPosition();
                // NO_POSITION occurs when the row was removed or the data changed before layout
                // ran; dropping the tap keeps -1 away from the presenter.
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }

                menuPresenter.onMenuItemSelected(adapterPosition);
            });
        }
    }

    class MenuItemViewHolderSwitch extends BaseViewHolder {

        @BindView(R.id.menuSwitch)
        Switch menuSwitch;

        @BindView(R.id.menuHint)
        TextView menuHint;

        MenuItemViewHolderSwitch(View view) {
            super(view);

            // The on/off text and the label get the same font, loaded from resources each time a
            // holder is created.
            menuSwitch.setSwitchTypeface(ResourcesCompat.getFont(view.getContext(), R.font.roboto_medium));
            menuSwitch.setTypeface(ResourcesCompat.getFont(view.getContext(), R.font.roboto_medium));
        }
    }

    class MenuItemViewHolderText extends BaseViewHolder {
        @BindView(R.id.menuItemName)
        TextView menuItemName;

        @BindView(R.id.rlHeaderSection)
        RelativeLayout rlHeaderSection;

        @BindView(R.id.rlFooterSection)
        View rlFooterSection;

        @BindView(R.id.menuIcon)
        ImageView menuIcon;

        MenuItemViewHolderText(View view) {
            super(view);
        }
    }

}
