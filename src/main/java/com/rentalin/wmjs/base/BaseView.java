package com.rentalin.wmjs.base;

/** A screen that a presenter drives. */
public interface BaseView {
}
