/*
 * Holds the user's root model, a temporary drinks list and an amount, and turns the stored goal
 * and amounts into display text. The unit is chosen by comparing the stored measure string with
 * UnitSystem.metric's string form, and any other value means ounces.
 */
package app.ads

import com.dordetor.model.AppRoot
import com.dordetor.model.Drinked
import com.dordetor.model.TemporaryDrink
import app.model.types.SubscriptionPlan
import app.model.types.UnitSystem
import kotlin.math.roundToInt

class AppState {
    var appRoot: AppRoot = AppRoot();
    var temporaryDrinks:ArrayList<TemporaryDrink> = arrayListOf();
    var amount: Float = 0.0F;


    fun getFavoriteDrinks(): ArrayList<Drinked> {
        return this.appRoot.user.favorites;
    }

    fun getGoalText(): String {
        return "${appRoot.user.goal}${getUnitLabel()}";
    }
    fun getUnitLabel(): String {
        return if (appRoot.user.measure == UnitSystem.metric.toString()) " ml" else " oz";
    }

    fun isSubscribed():Boolean{
        // Any plan other than none counts as subscribed.
        return this.appRoot.user.premium.subscribe != SubscriptionPlan.none;
    }
    /**
     * The ounce branch truncates to whole millilitres before dividing: 100.9 becomes 100, 100 /
     * 29.574 ≈ 3.38, shown as "3 oz". Metric prints the raw Float, e.g. "250.0 ml".
     */
    fun formatAmount(amount:Float):String {
        if(this.appRoot.user.measure == UnitSystem.metric.toString()){
            return "${amount} ml";
        }else{
            // millilitres to fluid ounces
            return "${(amount.toInt() / 29.574).roundToInt()} oz"
        }
    }

}
