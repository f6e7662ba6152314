/*
 * Screen that only shows its home page layout, with no further behavior.
 */
package com.gallevex.activity

import com.gallevex.R

class MyHomePageActivity : MyBaseActivity() {


    override fun setContentLayoutId(): Int {
        return R.layout.activity_my_home_page
    }


}
