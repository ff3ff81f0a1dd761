package com.rentalin.wmjs.base;

/** Data source behind a presenter. */
public interface BaseModel {
}
