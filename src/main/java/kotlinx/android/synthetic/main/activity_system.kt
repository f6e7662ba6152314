// The views of layout activity_system, by id, for SystemActivity
package kotlinx.android.synthetic.main.activity_system

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.gallevex.R

/**
 * Each access calls findViewById again on the activity's current layout and keeps no reference, so
 * call these only after setContentView.
 */
val Activity.system_list: RecyclerView get() = findViewById(R.id.system_list)
val Activity.system_appointment: TextView get() = findViewById(R.id.system_appointment)
val Activity.system_notifications: TextView get() = findViewById(R.id.system_notifications)
/**
 * This and system_notificationsLine are typed as plain View, so only View members can be used on
 * them.
 */
val Activity.system_appointmentLine: View get() = findViewById(R.id.system_appointmentLine)
val Activity.system_notificationsLine: View get() = findViewById(R.id.system_notificationsLine)
