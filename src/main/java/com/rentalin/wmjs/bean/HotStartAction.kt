/*
 * An empty class with no state; only its type can carry meaning.
 */
package com.rentalin.wmjs.bean

class HotStartAction
