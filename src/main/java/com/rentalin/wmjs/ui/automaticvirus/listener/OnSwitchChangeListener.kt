package com.rentalin.wmjs.ui.automaticvirus.listener

/**
 * Callback for a list whose items carry switches, reporting each toggle as it happens.
 */
interface OnSwitchChangeListener {
    /**
     * 通知开关变化了
     * @param position 哪一项的改变
     * @param isChecked 是否改为选中
     */
    fun onSwitchChange(position: Int, isChecked: Boolean)
}
