/*
 * An empty Fragment with no view or behaviour of its own.
 */
package com.cn.welbelor.village.tourism.frg;

import android.support.v4.app.Fragment;

public class VillageInfoYouFrg extends Fragment {

}
