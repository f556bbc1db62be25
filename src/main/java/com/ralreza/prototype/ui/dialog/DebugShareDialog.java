/*
 * Lists the apps from an AppDataModel list that are installed on the device, sorted by weight, and
 * forwards a tap on a row to a caller listener before closing. showDebugShare copies the given
 * list, stores the listener and shows the dialog under the tag "DEBUG". When the view is created,
 * packages the PackageManager cannot find are removed, the rest are sorted, and an adapter is
 * attached to the RecyclerView. Each row shows the app's icon and label when they can be loaded,
 * plus its weight and package name. Each row carries its AppInfo as the view tag so the listener
 * can tell which app was chosen.
 */
package com.ralreza.prototype.ui.dialog;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralreza.library.widget.HLImageView;
import com.ralreza.library.widget.HLTextView;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.data.proto.AppDataModel;
import com.ralreza.prototype.ui.base.BaseDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class DebugShareDialog extends BaseDialogFragment {

    /**
     * Receives the tapped row view, whose tag is that row's AppInfo.
     */
    private View.OnClickListener listener;
    /**
     * A private copy that onViewCreated filters and sorts in place and the adapter reads by
     * position.
     */
    private List<AppDataModel.AppGroup.AppInfo> apps;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // apps is set only by showDebugShare, so a dialog built any other way closes itself.
        if (apps == null) {
            dismiss();
            return;
        }
        // drop apps that are not installed on this device
        List<AppDataModel.AppGroup.AppInfo> unusedApps = new ArrayList<>();
        // An app counts as missing when getApplicationInfo throws NameNotFoundException.
        PackageManager packageManager = view.getContext().getPackageManager();
        for (AppDataModel.AppGroup.AppInfo appInfo : apps) {
            try {
                packageManager.getApplicationInfo(appInfo.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                unusedApps.add(appInfo);
            }
        }
        // Missing entries are collected first and removed after the loop, because removing inside
        // the for-each would break its iterator.
        apps.removeAll(unusedApps);
        Collections.sort(apps, new Comparator<AppDataModel.AppGroup.AppInfo>() {
            @Override
            public int compare(AppDataModel.AppGroup.AppInfo app1, AppDataModel.AppGroup.AppInfo app2) {
                // Orders by ascending weight, so weights 5, 1, 3 display as 1, 3, 5.
                // Collections.sort is stable, so equal weights keep their incoming order.
                return app1.getWeight() - app2.getWeight();
            }
        });
        RecyclerView list = view.findViewById(R.id.list);
        list.addItemDecoration(new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL));
        list.setAdapter(new AppAdapter());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_debug_share;
    }

    private final class AppAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindAppHolder((AppViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createAppHolder(parent, viewType);
        }

        @NonNull
        public AppAdapter.AppViewHolder createAppHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_debug_share_app, parent, false);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog closes only when a listener exists. Without one, a tap does
                    // nothing.
                    if (listener != null) {
                        listener.onClick(view);
                        DebugShareDialog.this.dismiss();
                    }
                }
            });
            return new AppAdapter.AppViewHolder(itemView);
        }

        public void bindAppHolder(@NonNull AppAdapter.AppViewHolder holder, int position) {
            PackageManager packageManager = holder.itemView.getContext().getPackageManager();
            // position indexes the filtered, sorted list, so it matches getItemCount.
            AppDataModel.AppGroup.AppInfo appInfo = apps.get(position);
            // The tag lets the click listener read which app the tapped row shows.
            holder.itemView.setTag(appInfo);
            try {
                ApplicationInfo info = packageManager.getApplicationInfo(appInfo.getPackageName(), 0);
                holder.iconView.setImageDrawable(info.loadIcon(packageManager));
                holder.nameView.setText(info.loadLabel(packageManager));
            } catch (Exception e) {
                holder.nameView.setText(appInfo.getPackageName());
            }
            // The weight shows as "( 3 )" for a weight of 3.
            holder.weightView.setText(String.format(Locale.CHINA, "( %d )", appInfo.getWeight()));
            holder.packageView.setText(appInfo.getPackageName());
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }

        private final class AppViewHolder extends RecyclerView.ViewHolder {

            private final HLImageView iconView;
            private final HLTextView nameView;
            private final HLTextView weightView;
            private final HLTextView packageView;

            private AppViewHolder(View itemView) {
                super(itemView);
                // The icon id comes from the support library's R, the other ids from the app's R.
                iconView = itemView.findViewById(android.support.v4.R.id.icon);
                nameView = itemView.findViewById(R.id.name);
                weightView = itemView.findViewById(R.id.weight);
                packageView = itemView.findViewById(R.id.pakg);
            }
        }
    }

    public static void showDebugShare(FragmentManager fragmentManager, List<AppDataModel.AppGroup.AppInfo> apps, View.OnClickListener listener) {
        DebugShareDialog dialog = new DebugShareDialog();
        // The list is copied, so the in-place filtering and sorting never change the caller's
        // list.
        dialog.apps = new ArrayList<>(apps);
        dialog.listener = listener;
        dialog.show(fragmentManager, "DEBUG");
    }
}
