/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.rentalin.wmjs.ad

class GMInnerInterstitialManager
