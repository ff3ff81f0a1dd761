/*
 * An empty class whose no-argument constructor is marked for injection.
 */
package com.rentalin.wmjs.ui.newclean.model

import javax.inject.Inject

class NewMineModel @Inject constructor()
