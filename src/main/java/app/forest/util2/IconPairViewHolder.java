package app.forest.util2;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.apptimer2.ProxyDispatcher;

public final class IconPairViewHolder extends RecyclerView.ViewHolder {
    public final ImageView iconView;
    public final ImageView badgeView;

    /**
     * Target must be a FrameLayout, and helper and holder ImageViews, or the casts throw.
     */
    public IconPairViewHolder( ProxyDispatcher proxyDispatcher) {
        super((FrameLayout) proxyDispatcher.target);
        this.iconView = (ImageView) proxyDispatcher.helper;
        this.badgeView = (ImageView) proxyDispatcher.holder;
    }


}
