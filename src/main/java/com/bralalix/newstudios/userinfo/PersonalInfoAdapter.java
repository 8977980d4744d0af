/*
 * Shows a personal-info list in which each AdapterData's type picks one of four row layouts:
 * title, key/value property, divider and IP location. The type constants are package-visible so
 * that PersonalInfoDecoration can space and paint rows by type. Binding is generic: any holder
 * that implements OnHolderBindDataListener receives the row's data. Property rows forward clicks
 * to the listener set through setItemClickListener.
 */
package com.bralalix.newstudios.userinfo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.common.adapter.AbstractRecyclerAdapter;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.adapter.BaseViewHolder;
import com.bralalix.newstudios.viewholder.ItemPlaceHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.PersonalProperty;
import com.ns.module.common.utils.AuthSessionState;
import com.bralalix.newstudios.R;

/**
 * 个人信息的adapter
 *
 */
class PersonalInfoAdapter extends AbstractRecyclerAdapter<AdapterData<?>> {
  static final int TITLE_TYPE = 1;
  static final int PROPERTY_TYPE = 2;
  static final int DIVIDER_TYPE = 3;
  static final int IP_LOCATION_TYPE = 4;

  /**
   * Read when a property holder is created, so it must be set before rows are first built; holders
   * created earlier keep the old value.
   */
  private PersonalInfoAdapter.OnPersonalInfoItemClickListener clickListener;

  public void setItemClickListener(PersonalInfoAdapter.OnPersonalInfoItemClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public int getItemViewType(int position) {
    return items.get(position).getType();
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    AdapterData<?> adData = items.get(position);
    // Holders that do not implement the listener, and rows whose data is null, are not bound.
    if (holder instanceof OnHolderBindDataListener<?>) {
      if (adData.getData() != null) {
        //noinspection unchecked
        ((OnHolderBindDataListener<Object>) holder).onBindData(position, adData.getData());
      }
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder = null;
    switch (viewType) {
      case TITLE_TYPE:
        View titleView = layoutInflater.inflate(R.layout.item_personal_info_title, parent, false);
        holder = new TitleViewHolder(titleView);
        break;
      case PROPERTY_TYPE:
        View propertyView = layoutInflater.inflate(R.layout.item_personal_info_property, parent, false);
        holder = new PropertyViewHolder(propertyView, clickListener);
        break;
      case DIVIDER_TYPE:
        View dividerView = layoutInflater.inflate(R.layout.item_personal_info_divider, parent, false);
        holder = new ItemPlaceHolder(dividerView);
        break;
      case IP_LOCATION_TYPE:
        View ipLocationView = layoutInflater.inflate(R.layout.item_personal_info_ip_location, parent, false);
        holder = new IpLocationViewHolder(ipLocationView);
        break;
    }
    if (holder == null) {
      // Any view type other than the four constants ends here with an exception.
      throw new IllegalArgumentException("没有找到对应的holder type，请检查type");
    }
    return holder;
  }

  static class TitleViewHolder extends BaseViewHolder
      implements OnHolderBindDataListener<String> {
    TextView titleView;

    TitleViewHolder(View itemView) {
      super(itemView);
      titleView = itemView.findViewById(R.id.item_personal_info_title_tv);
    }

    @Override
    public void onBindData(int position, String data) {
      titleView.setText(data);
    }
  }

  static class PropertyViewHolder extends BaseViewHolder
      implements OnHolderBindDataListener<PersonalProperty> {
    TextView keyView;
    TextView valueView;
    View arrowView;
    private PersonalInfoAdapter.OnPersonalInfoItemClickListener clickListener;

    PropertyViewHolder(View itemView, PersonalInfoAdapter.OnPersonalInfoItemClickListener clickListener) {
      super(itemView);
      keyView = itemView.findViewById(R.id.item_personal_info_property_key);
      valueView = itemView.findViewById(R.id.item_personal_info_property_value);
      arrowView = itemView.findViewById(R.id.item_personal_info_property_arrow);
      this.clickListener = clickListener;
    }

    @Override
    public void onBindData(int position, PersonalProperty bean) {
      keyView.setText(bean.getKey());
      valueView.setText(bean.getValue());
      // Only the path "verify" marks the organization row.
      boolean isOrgPath = "verify".equals(bean.getPath());
      // The arrow shows only on the verify row and only when both AuthSessionState flags are set;
      // every other case hides it, which also resets reused holders.
      if (AuthSessionState.sIsBlueV && isOrgPath && AuthSessionState.sExitOrganizationLicense) {
        arrowView.setVisibility(View.VISIBLE);
      } else {
        arrowView.setVisibility(View.GONE);
      }
      // The click listener is set or cleared on every bind, so a reused holder never keeps an
      // earlier row's click. Verify rows and rows that report a click event both call
      // onOrganizationItemClick.
      if (isOrgPath || bean.getHasClickEvent()) {
        itemView.setOnClickListener(view -> {
          clickListener.onOrganizationItemClick(bean);
        });
      } else {
        itemView.setOnClickListener(null);
      }
    }
  }

  static class IpLocationViewHolder extends BaseViewHolder
      implements OnHolderBindDataListener<PersonalProperty> {
    TextView keyView;
    TextView valueView;
    ImageView explainView;

    IpLocationViewHolder(View itemView) {
      super(itemView);
      keyView = itemView.findViewById(R.id.item_personal_info_property_key);
      valueView = itemView.findViewById(R.id.item_personal_info_property_value);
      explainView = itemView.findViewById(R.id.item_personal_info_explain);
    }

    @Override
    public void onBindData(int position, PersonalProperty bean) {
      keyView.setText(bean.getKey());
      valueView.setText(bean.getValue());
      // The icon opens a dialog with a fixed message and one button that cancels it; the listener
      // is replaced on every bind.
      explainView.setOnClickListener((view) -> {
        new AlertDialog.Builder(explainView.getContext())
            .setMessage("为维护良好的社区生态，根据用户最近一次登录IP显示属地。")
            .setPositiveButton("我知道了", (d, p) -> d.cancel())
            .create()
            .show();
      });
    }
  }

  public interface OnPersonalInfoItemClickListener {
    /**
     * Receives the tapped row's property for any clickable property row, not only the organization
     * row.
     */
    void onOrganizationItemClick(PersonalProperty property);
  }
}
