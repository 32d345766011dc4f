/*
 * Fills the stats screen with drink totals for a day, a week or a month. Each show*Stats method
 * sets the fragment's title and asks firebaseDbManager for that period's entries. In the callback
 * it first passes the entries to showDrinkRecords for per-drink totals. It then buckets amounts
 * into one record per hour or date and hands them to updateChart. The catalogue in drinks is
 * loaded once at construction, and per-drink totals count only entries whose drink name matches a
 * catalogue name.
 */
package app.ads

import android.content.Context
import android.widget.TextView
import app.resource.ResourceIds
import app.callback.DrinkHistoryListener
import app.prefs.DateUtils
import com.dordetor.model.Drink
import com.dordetor.model.Drinked
import com.dordetor.model.StatsDrinkRecord
import com.dordetor.root.CrystalApp
import com.dordetor.ui.stats.StatsFragment
import java.util.ArrayList
import java.util.Calendar

class StatsPresenter(context: Context, var statsFragment: StatsFragment?) {

    var drinks: ArrayList<Drink>

    init{
        this.drinks = Drink.listDrinkAll();
    }

    fun showDrinkRecords(drinkedList: ArrayList<Drinked>){
        // For each catalogue drink, in catalogue order, this collects the logged entries with the
        // same name. Entries with unknown names are dropped, and a name listed twice in the
        // catalogue would bring its entries in twice.
        val firstList = drinks.flatMap{it->
            drinkedList.filter{it2->
                it.name == it2.drink.name
            }
        };
        // nameList, imageList and colorList run parallel to firstList, so one index gives one
        // entry's name, image and colour.
        val nameList = firstList.map{it ->
            it.drink.name
        }.toList();
        val imageList = firstList.map{it->
            it.drink.info().imgResId;
        }.toList();
        val colorList = firstList.map{it->
            it.drink.info().bgColor;
        }.toList();
        val drinkRecordList:ArrayList<StatsDrinkRecord> = arrayListOf();



        // One record per drink name, at the name's first entry, holding the realAmount total for
        // that name.
        nameList.indices.distinctBy { nameList[it] }.forEach {it1->
               val finalList = firstList.filter{ it2->
                   it2.drink.name.contentEquals(nameList[it1]);
               }.toList();
            // This sums realAmount, while the charts below sum amount. With Water entries of 200
            // and 300 and a Tea entry of 150, the records are Water 500 and Tea 150.
            val amount = finalList.map{it->
                it.realAmount
            }.toList();
            val sum = amount.sum();
            drinkRecordList.add(
                StatsDrinkRecord(nameList[it1], sum, imageList[it1].toInt(), colorList[it1].toInt())
            );
        }

        statsFragment?.showRecords(drinkRecordList);
    }

    fun showWeekStats(w: Int){
        // The first and last dates bound the query and also form the title range.
        val dates = DateUtils.getWeekDateStrings(w);
        val tvSubTitle = statsFragment?.rootView!!.findViewById<TextView>(ResourceIds.tvStatsTitle);
        tvSubTitle.text = DateUtils.formatDateRange(dates.first(), dates.last());

        val firebaseDbManager = CrystalApp.instance!!.firebaseDbManager;
        firebaseDbManager!!.loadDrinkedBetween( dates.first(), dates.last(), object:
            DrinkHistoryListener {
            override fun onDrinksLoaded(drinkedList: ArrayList<Drinked>) {
               showDrinkRecords(drinkedList);
                val drinkRecordList:ArrayList<StatsDrinkRecord> = arrayListOf();

                    // The zero records are titled with the date strings, so entries are matched by
                    // exact dbDate string equality.
                    dates.forEach{it ->
                        drinkRecordList.add(
                            StatsDrinkRecord(it, 0F)
                        );
                    }

                // Each bucket sums the entries whose dbDate equals its title, and entries matching
                // no title are ignored. Every date scans the whole list.
                drinkRecordList.indices.forEach {it1->
                    val finalList = drinkedList.filter{ it2->
                        it2.dbDate.contentEquals(drinkRecordList[it1].title);
                    }.toList();
                    val amount = finalList.map{it->
                        it.amount
                    }.toList();
                    val sum = amount.sum();
                    drinkRecordList[it1].amount = sum
                }



                val daysInWeek = DateUtils.getWeekDayNumbers(w)

                // Week and month charts pass false, and only the day chart passes true.
                statsFragment?.updateChart(false, daysInWeek, drinkRecordList);
            }
        });


    }
    fun showDayStats(d:String){
        // The hour labels double as bucket titles. An entry lands in a bucket only when
        // getHourOfDate of its date equals the label exactly.
        val hoursOfDay:ArrayList<String> = DateUtils.getAlarmHours();
        val tvSubTitle = statsFragment?.rootView!!.findViewById<TextView>(ResourceIds.tvStatsTitle);
        tvSubTitle.text = DateUtils.formatStatsDay(d);
        val firebaseDbManager = CrystalApp.instance!!.firebaseDbManager;
        firebaseDbManager!!.loadDrinkedDaily( d, object:
            DrinkHistoryListener {
            override fun onDrinksLoaded(drinkedList: ArrayList<Drinked>) {
                showDrinkRecords(drinkedList);
                val drinkRecordList:ArrayList<StatsDrinkRecord> = arrayListOf();

                hoursOfDay.forEach{it ->
                    drinkRecordList.add(
                        StatsDrinkRecord(it, 0F)
                    );
                }

                // each hour's sum is truncated before being added to the total
                var total:Int = 0;
                drinkRecordList.indices.forEach {it1->
                    val finalList = drinkedList.filter{ it2->
                        val hour = DateUtils.getHourOfDate(it2.date);
                        hour.contentEquals(drinkRecordList[it1].title);
                    }.toList();
                    val amount = finalList.map{it->
                        it.amount
                    }.toList();
                    val sum = amount.sum();
                    drinkRecordList[it1].amount = sum
                    // For example, hour sums of 150.7 and 99.6 add 150 and 99, so the total is 249
                    // rather than 250.
                    total += sum.toInt();
                }

                statsFragment?.updateChart(true, hoursOfDay, drinkRecordList);
                statsFragment?.rootView!!.findViewById<TextView>(ResourceIds.tvAverage).text = "${total} ml".replace(".0", "");
            }
        });
    }

    fun showMonthStats(w: Int){
        // w is a 1-based month, while Calendar months are 0-based, hence w - 1. The year is always
        // the current one. For example, w = 2 gives Calendar month 1, February.
        val dayCount = DateUtils.getDaysInMonth(w - 1, Calendar.getInstance()[Calendar.YEAR])

        val bounds = DateUtils.getMonthDates(w);

        val tvSubTitle = statsFragment?.rootView!!.findViewById<TextView>(ResourceIds.tvStatsTitle);
        tvSubTitle.text = DateUtils.getMonthYearLabel(w);

        val firebaseDbManager = CrystalApp.instance!!.firebaseDbManager;
        firebaseDbManager!!.loadDrinkedRange(  bounds.first, bounds.second,object:
            DrinkHistoryListener {
            override fun onDrinksLoaded(drinkedList: ArrayList<Drinked>) {
                showDrinkRecords(drinkedList);
                val days:ArrayList<String> = arrayListOf();
                val drinkRecordList:ArrayList<StatsDrinkRecord> = arrayListOf();

                // Each pass builds a fresh calendar for the month's first day and steps forward by
                // the offset, so day 4 gives the 5th. Titles use getDbDate so they match the
                // entries' dbDate strings.
                for(day in 0 until dayCount){
                    val calendar = Calendar.getInstance();
                    calendar[Calendar.MONTH] = w - 1;
                    calendar[Calendar.YEAR] = Calendar.getInstance()[Calendar.YEAR];
                    calendar[Calendar.DAY_OF_MONTH] = 1;
                    calendar.add(Calendar.DAY_OF_MONTH, day);

                    val date = DateUtils.getDbDate(calendar);
                    drinkRecordList.add(
                        StatsDrinkRecord(date, 0F)
                    );
                    // Axis labels are 1-based day numbers, "1" to dayCount, while record titles
                    // hold full dates.
                    days.add("${day + 1}");
                }

                drinkRecordList.indices.forEach {it1->
                    val finalList = drinkedList.filter{ it2->
                        it2.dbDate.contentEquals(drinkRecordList[it1].title);
                    }.toList();
                    val amount = finalList.map{it->
                        it.amount
                    }.toList();
                    val sum = amount.sum();
                    drinkRecordList[it1].amount = sum
                }

                statsFragment?.updateChart(false, days, drinkRecordList);
            }
        });


    }

}
