/*
 * Declares the home screen's view and presenter contracts. The view takes results from the
 * presenter: an item to show, the bar to hide, ads to load. The presenter takes the screen's setup
 * and clicks, and reports whether the camera and packet ads are on.
 */
package com.rentalin.wmjs.securitycenter.contract;

import androidx.fragment.app.FragmentActivity;

import com.rentalin.wmjs.base.BaseModel;
import com.rentalin.wmjs.base.BasePresenter;
import com.rentalin.wmjs.base.BaseView;
import com.rentalin.wmjs.securitycenter.model.FunctionBarDataStore.FunctionBarModel;

public interface SecurityCenterContract {

    interface ISecurityCenterView extends BaseView {
        void showFunctionItem(FunctionBarModel item);

        void hideRecmedBar();

        void showAllAds();

        /** Null once the screen is no longer attached. */
        FragmentActivity getActivity();
    }

    interface ISecurityCenterPresenter extends BasePresenter<BaseView, BaseModel> {
        void onCreate();

        void loadRecommendData();

        void onRecommendBarClick(String code);

        void loadAllFeedAdv();

        void onCameraClick();

        void onPacketVideoClick();

        boolean isCameraAdvOpen();

        boolean isPacketAdvOpen();
    }
}
