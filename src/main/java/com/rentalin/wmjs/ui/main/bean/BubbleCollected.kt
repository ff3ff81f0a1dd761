/*
 * An empty class: no fields, constructor arguments or methods.
 */
package com.rentalin.wmjs.ui.main.bean

class BubbleCollected
