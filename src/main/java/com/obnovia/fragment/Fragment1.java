package com.obnovia.fragment;

import android.support.v4.app.Fragment;

/**
 * Page 0 of the place-order pager; nothing in this code gives it content.
 */
public class Fragment1 extends Fragment {
}
