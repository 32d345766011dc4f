/*
 * Defines twenty drink kinds. Each entry's info() builds a new DrinkInfo holding an icon, a name
 * read from string resources through the CrystalApp instance, a coefficient, an enabled flag and a
 * color. The companion object returns fixed subsets: listDrinkAll returns every entry in
 * declaration order, listDrink the fifteen with positive coefficients, alcholosDrinkList the five
 * with negative ones, and listDrinkName passes all twenty to LocaleChecker. getDrink maps a name
 * back to an entry by comparing it against freshly built names. The application instance must
 * therefore exist before any of these run.
 */
package com.dordetor.model

import app.callback.DrinkInfoProvider
import app.locale.LocaleChecker
import com.dordetor.R
import com.dordetor.root.CrystalApp
import java.util.ArrayList

/**
 * Each constant overrides info() from DrinkInfoProvider instead of storing a DrinkInfo. Every call
 * builds a new object and rereads the name resource, so the name follows the locale in effect at
 * call time.
 */
enum class Drink : DrinkInfoProvider {
    water {
        override fun info(): DrinkInfo {
            // Arguments are positional, in DrinkInfo's order: icon id, localized name,
            // coefficient, isEnable, background color id. CrystalApp.instance!! throws
            // NullPointerException if no instance is set. Water's 1.0 is the largest coefficient
            // of any entry. isEnable is true only here, for coffee and for milk.
            return DrinkInfo(
                R.drawable.ic_water,
                CrystalApp.instance!!.getString(R.string.Water),
                1.0,
                true,
                R.color.colorWater
            )
        }
    },
    coffee {
        override fun info(): DrinkInfo {
            return DrinkInfo(
                R.drawable.ic_coffee,
                CrystalApp.instance!!.getString(R.string.Coffee),
                0.8,
                true,
                R.color.colorCoffee
            )
        }
    },
    milk {
        override fun info(): DrinkInfo {
            return DrinkInfo(
                R.drawable.ic_milk,
                CrystalApp.instance!!.getString(R.string.Milk),
                .78,
                true,
                R.color.colorMilk
            )
        }
    },
    tea {
        override fun info(): DrinkInfo {
            return DrinkInfo(
                R.drawable.ic_tea,
                CrystalApp.instance!!.getString(R.string.Tea),
                .85,
                false,
                R.color.colorTea
            )
        }
    },
    juice {
        override fun info(): DrinkInfo {
            return DrinkInfo(
                R.drawable.ic_juice,
                CrystalApp.instance!!.getString(R.string.Juice),
                0.55,
                false,
                R.color.colorJuice
            )
        }
    },
    softDrink {
        override fun info(): DrinkInfo {
            return DrinkInfo(
                R.drawable.ic_soft_drink,
                CrystalApp.instance!!.getString(R.string.SoftDrink),
                0.47,
                false,
                R.color.colorSoftDrink
            )
        }
    },
    mineralWater {
        override fun info(): DrinkInfo {
            return DrinkInfo(
                R.drawable.ic_mineral_water,
                CrystalApp.instance!!.getString(R.string.MineralWater),
                0.93,
                false,
                R.color.colorMineral
            )
        }
    },
    milkshake {
        override fun info(): DrinkInfo {
            return DrinkInfo(
                R.drawable.ic_milkshake,
                CrystalApp.instance!!.getString(R.string.Milkshake),
                0.72,
                false,
                R.color.colorMilkshake
            )
        }
    },
    smoothie {
        override fun info(): DrinkInfo {
            return DrinkInfo(
                R.drawable.ic_smothie,
                CrystalApp.instance!!.getString(R.string.Smoothie),
                0.33,
                false,
                R.color.colorSmoothie
            )
        }
    },
    lemonade {
        override fun info(): DrinkInfo {
            return DrinkInfo(
                R.drawable.ic_lemonade,
                CrystalApp.instance!!.getString(R.string.Lemonade),
                0.7,
                false,
                R.color.colorLemonade
            )
        }
    },
    energyDrink {
        override fun info(): DrinkInfo {
            return DrinkInfo(
                R.drawable.ic_energy_drink,
                CrystalApp.instance!!.getString(R.string.EnergyDrink),
                0.4,
                false,
                R.color.colorEnergyDrink
            )
        }
    },
    cacao {
        override fun info(): DrinkInfo {
            return DrinkInfo(
                R.drawable.ic_cacao,
                CrystalApp.instance!!.getString(R.string.Cacao),
                0.65,
                false,
                R.color.colorCacao
            )
        }
    },
    /**
     * Wine is the first of five entries with a negative coefficient; the others are beer,
     * cocktail, strongDrink and champagne. Together these five make up alcholosDrinkList and are
     * left out of listDrink.
     */
    wine {
        override fun info(): DrinkInfo {
            return DrinkInfo(
                R.drawable.ic_wine,
                CrystalApp.instance!!.getString(R.string.Wine),
                -1.6,
                false,
                R.color.colorWine
            )
        }
    },
    beer {
        override fun info(): DrinkInfo {
            return DrinkInfo(
                R.drawable.ic_beer,
                CrystalApp.instance!!.getString(R.string.Beer),
                -0.6,
                false,
                R.color.colorBeer
            )
        }
    },

    cocktail {
        override fun info(): DrinkInfo {
            return DrinkInfo(
                R.drawable.ic_cocktail,
                CrystalApp.instance!!.getString(R.string.Coctail),
                -1.75,
                false,
                R.color.colorCocktail
            )
        }
    },

    /**
     * At -3.5, this is the lowest coefficient in the enum.
     */
    strongDrink {
        override fun info(): DrinkInfo {
            return DrinkInfo(
                R.drawable.ic_strong_drink,
                CrystalApp.instance!!.getString(R.string.StrongDrink),
                -3.5,
                false,
                R.color.colorStrong
            )
        }
    },

    kefir {
        override fun info(): DrinkInfo {
            return DrinkInfo(
                R.drawable.ic_kefir,
                CrystalApp.instance!!.getString(R.string.Kefir),
                0.6,
                false,
                R.color.colorKefir
            )
        }
    },

    kompot {
        override fun info(): DrinkInfo {
            return DrinkInfo(
                R.drawable.ic_kompot,
                CrystalApp.instance!!.getString(R.string.Kompot),
                .7,
                false,
                R.color.colorKompot
            )
        }
    },

    coconutWater {
        override fun info(): DrinkInfo {
            return DrinkInfo(
                R.drawable.ic_coconut_water,
                CrystalApp.instance!!.getString(R.string.CoconutWater),
                .85,
                false,
                R.color.colorCocountWater
            )
        }
    },

    champagne {
        override fun info(): DrinkInfo {
            return DrinkInfo(
                R.drawable.ic_champagne,
                CrystalApp.instance!!.getString(R.string.Champagne),
                -1.3,
                false,
                R.color.colorChampaigne
            )
        }
    };


    companion object {
        /**
         * Returns the fifteen positive-coefficient entries in declaration order, skipping the five
         * negative ones. Each info() call creates a new DrinkInfo, so changing isEnable or bgColor
         * on a returned item does not carry over to later lists or to the enum.
         */
        fun listDrink(): ArrayList<DrinkInfo> {
            val items = ArrayList<DrinkInfo>()

            items.add(water.info())
            items.add(coffee.info())
            items.add(milk.info())
            items.add(tea.info())
            items.add(juice.info())
            items.add(softDrink.info())
            items.add(mineralWater.info())
            items.add(milkshake.info())
            items.add(smoothie.info())
            items.add(lemonade.info())
            items.add(energyDrink.info())
            items.add(cacao.info())
            items.add(kefir.info())
            items.add(kompot.info())
            items.add(coconutWater.info())

            return items
        }


        /**
         * Hands each of the twenty entries to LocaleChecker.addName together with the same list,
         * in the same order as listDrinkAll, then returns that list. Whatever addName puts into
         * items is what the caller gets.
         */
        fun listDrinkName(): ArrayList<String> {
            val items = ArrayList<String>()

            LocaleChecker.addName(water, items)
            LocaleChecker.addName(coffee, items)
            LocaleChecker.addName(milk, items)
            LocaleChecker.addName(tea, items)
            LocaleChecker.addName(juice, items)
            LocaleChecker.addName(softDrink, items)
            LocaleChecker.addName(mineralWater, items)
            LocaleChecker.addName(milkshake, items)
            LocaleChecker.addName(smoothie, items)
            LocaleChecker.addName(lemonade, items)
            LocaleChecker.addName(energyDrink, items)
            LocaleChecker.addName(cacao, items)
            LocaleChecker.addName(wine, items)
            LocaleChecker.addName(beer, items)
            LocaleChecker.addName(cocktail, items)
            LocaleChecker.addName(strongDrink, items)
            LocaleChecker.addName(kefir, items)
            LocaleChecker.addName(kompot, items)
            LocaleChecker.addName(coconutWater, items)
            LocaleChecker.addName(champagne, items)

            return items
        }

        /**
         * Collects the five negative-coefficient entries in declaration order. Within the enum,
         * this is exactly the complement of listDrink.
         */
        fun alcholosDrinkList(): ArrayList<DrinkInfo> {
            val items = ArrayList<DrinkInfo>()
            items.add(wine.info())
            items.add(beer.info())
            items.add(cocktail.info())
            items.add(strongDrink.info())
            items.add(champagne.info())

            return items
        }

        /**
         * Looks up an entry by its display name. The comparison uses the name info() produces now,
         * so a name saved under another locale finds no match. Example: with tea's current name,
         * the loop checks water, coffee and milk, then returns tea on the fourth step.
         */
        fun getDrink(name: String) : Drink {
            for (drink in listDrinkAll()) {
                // Each iteration builds a full DrinkInfo, including a resource lookup, only to
                // read its name.
                var info = drink.info()
                // This is exact, case-sensitive string equality. If two entries shared a name, the
                // one earlier in listDrinkAll would be returned.
                if (info.name == name) {
                    return drink
                }
            }

            // Any unmatched name falls back to water instead of failing, so callers cannot tell a
            // miss from a real water lookup.
            return water
        }

        /**
         * Returns all twenty constants in declaration order, the same order as Drink.values().
         * getDrink searches in this order.
         */
        fun listDrinkAll(): ArrayList<Drink> {
            val items = ArrayList<Drink>()

            items.add(water)
            items.add(coffee)
            items.add(milk)
            items.add(tea)
            items.add(juice)
            items.add(softDrink)
            items.add(mineralWater)
            items.add(milkshake)
            items.add(smoothie)
            items.add(lemonade)
            items.add(energyDrink)
            items.add(cacao)
            items.add(wine)
            items.add(beer)
            items.add(cocktail)
            items.add(strongDrink)
            items.add(kefir)
            items.add(kompot)
            items.add(coconutWater)
            items.add(champagne)

            return items
        }
    }
}
