// Stand-in for the stencil kit's personal-centre menu item; the app reads none of its fields.
package com.tuyasmart.stencil.bean;

public class MenuBean {
}
