package app.binding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The "view list" footer of the home app timer card (include home_app_timer_footer). */
class HomeAppTimerFooter(val root: LinearLayout, val viewListButton: TextView)

/** The card's suggestion / empty message (home_card_message). */
val HomeAppTimerBinding.homeCardMessage: TextView get() = cardMessage

/** The card's timer or suggestion rows (home_app_timer_list). */
val HomeAppTimerBinding.homeAppTimerList: RecyclerView get() = appTimerList

/** The whole card (its root). */
val HomeAppTimerBinding.homeAppTimerCard: View get() = cardContainer

/** The footer with the button opening the app timer list (kind-8 holder: root, button). */
val HomeAppTimerBinding.homeAppTimerViewList: HomeAppTimerFooter
    get() = HomeAppTimerFooter(footerTextHolder.primary as LinearLayout, footerTextHolder.secondary as TextView)
