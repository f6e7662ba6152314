// The views of layout activity_course_reservat, by id, for CourseReservatActivity
package kotlinx.android.synthetic.main.activity_course_reservat

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.gallevex.R

/**
 * Each property calls findViewById on every read and caches nothing, so repeated use should keep
 * the view in a local. The result is cast to the declared type and treated as non-null, so a wrong
 * widget type or a lookup before setContentView fails at access instead of yielding null.
 */
val Activity.ll_date: LinearLayout get() = findViewById(R.id.ll_date)
val Activity.ll_time: LinearLayout get() = findViewById(R.id.ll_time)
val Activity.tv_date: TextView get() = findViewById(R.id.tv_date)
val Activity.tv_time: TextView get() = findViewById(R.id.tv_time)
val Activity.et_input: EditText get() = findViewById(R.id.et_input)
val Activity.courseReservation_commit: TextView get() = findViewById(R.id.courseReservation_commit)
val Activity.courseReservation_courseCover: ImageView get() = findViewById(R.id.courseReservation_courseCover)
val Activity.courseReservation_courseTitle: TextView get() = findViewById(R.id.courseReservation_courseTitle)
val Activity.courseReservation_coursePrice: TextView get() = findViewById(R.id.courseReservation_coursePrice)
val Activity.courseReservation_courseMajor: TextView get() = findViewById(R.id.courseReservation_courseMajor)
val Activity.courseReservation_courseTeacher: TextView get() = findViewById(R.id.courseReservation_courseTeacher)
