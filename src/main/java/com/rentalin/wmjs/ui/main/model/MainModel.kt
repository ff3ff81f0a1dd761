/*
 * MainModel implements BaseModel and adds no members of its own.
 */
package com.rentalin.wmjs.ui.main.model

import com.rentalin.wmjs.base.BaseModel

class MainModel : BaseModel
