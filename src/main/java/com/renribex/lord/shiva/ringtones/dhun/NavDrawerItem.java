package com.renribex.lord.shiva.ringtones.dhun;

/** One row of the slide-in drawer: a track's title and the id of its icon. */
public class NavDrawerItem {
    private String title;
    /**
     * A drawable resource id; the adapter hands it to ImageView.setImageResource.
     */
    private int icon;

    public NavDrawerItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
