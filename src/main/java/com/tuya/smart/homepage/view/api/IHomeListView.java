package com.tuya.smart.homepage.view.api;

/** The home tab's fragment, as the home page service hands it out. */
public interface IHomeListView {
}
