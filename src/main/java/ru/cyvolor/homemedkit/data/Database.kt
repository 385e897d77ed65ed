/*
 * Stores medicines, kits, the links between them and intakes in one SQLite file, and turns rows
 * into model objects for the view models. Reads go through query, which binds arguments as strings
 * and maps each cursor row with a lambda. Writes go through write, which runs them in one
 * transaction and then raises changes. Dates are kept as epoch days and dose types by enum name.
 */
package ru.cyvolor.homemedkit.data

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.ResolverStyle
import kotlinx.coroutines.flow.MutableStateFlow
import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.data.model.Kit
import ru.cyvolor.homemedkit.data.model.KitTitle
import ru.cyvolor.homemedkit.data.model.Medicine
import ru.cyvolor.homemedkit.data.model.MedicineList
import ru.cyvolor.homemedkit.utils.enums.DoseType
import ru.cyvolor.homemedkit.utils.enums.Sorting

class Database(private val context: Context) : SQLiteOpenHelper(context, "medicines.db", null, 1) {
    /**
     * Counts the writes, so that flows built on it read again after each one.
     */
    val changes = MutableStateFlow(0)

    override fun onCreate(db: SQLiteDatabase) {
        // exp_date holds epoch days, so sorting and comparing by it is plain integer order. save
        // never writes image, so a new row gets that column's default.
        db.execSQL(
            "CREATE TABLE medicines (id INTEGER PRIMARY KEY, title TEXT NOT NULL, form TEXT NOT NULL, " +
                "exp_date INTEGER NOT NULL, amount INTEGER NOT NULL, dose_type TEXT NOT NULL, " +
                "image TEXT NOT NULL DEFAULT '', code TEXT NOT NULL DEFAULT '')"
        )
        db.execSQL("CREATE TABLE kits (id INTEGER PRIMARY KEY, title TEXT NOT NULL)")
        // The composite key lets a medicine sit in many kits, but in each kit only once.
        db.execSQL(
            "CREATE TABLE medicine_kits (medicine_id INTEGER NOT NULL REFERENCES medicines (id), " +
                "kit_id INTEGER NOT NULL REFERENCES kits (id), PRIMARY KEY (medicine_id, kit_id))"
        )
        db.execSQL(
            "CREATE TABLE intakes (id INTEGER PRIMARY KEY, medicine_id INTEGER NOT NULL " +
                "REFERENCES medicines (id), amount INTEGER NOT NULL, time TEXT NOT NULL)"
        )
        // Seeds one kit per entry of the kits array, in array order, so the ids and the order
        // kits() returns follow the array. The titles are stored as read in the locale active when
        // the file is created.
        context.resources.getStringArray(R.array.kits).forEach {
            db.insert("kits", null, ContentValues().apply { put("title", it) })
        }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    fun kits(): List<Kit> = query("SELECT id, title FROM kits ORDER BY id") {
        Kit(getLong(0), KitTitle(getString(1)))
    }

    fun medicines(sorting: Sorting): List<MedicineList> {
        // A row counts as expired only when exp_date is before today: with today at epoch day
        // 20000, a row at 20000 is not expired and one at 19999 is.
        val today = LocalDate.now().toEpochDay()
        return query(
            "SELECT id, title, form, exp_date, amount, dose_type, image FROM medicines ORDER BY ${sorting.order}"
        ) {
            // valueOf throws for a stored name the enum lacks.
            MedicineList(
                id = getLong(0),
                title = getString(1),
                formName = getString(2),
                expDateS = LocalDate.ofEpochDay(getLong(3)).format(DATE_FORMAT),
                prodAmount = getInt(4),
                doseType = DoseType.valueOf(getString(5)).title,
                image = getString(6),
                isExpired = getLong(3) < today,
                inStock = getInt(4) > 0
            )
        }
    }

    /**
     * The ids of the kits that hold each medicine, by medicine id.
     */
    fun kitLinks(): Map<Long, Set<Long>> =
        query("SELECT medicine_id, kit_id FROM medicine_kits") { getLong(0) to getLong(1) }
            .groupBy({ it.first }, { it.second }).mapValues { it.value.toSet() }

    /**
     * The kit ids come from a second query that runs while the first cursor is still open. The
     * result is null when no row has this id.
     */
    fun medicine(id: Long): Medicine? = query(
        "SELECT id, title, form, exp_date, amount, dose_type, code FROM medicines WHERE id = ?", id
    ) {
        Medicine(
            getLong(0), getString(1), getString(2), LocalDate.ofEpochDay(getLong(3)), getInt(4),
            DoseType.valueOf(getString(5)), getString(6),
            query("SELECT kit_id FROM medicine_kits WHERE medicine_id = ?", id) { getLong(0) }.toSet()
        )
    }.firstOrNull()

    fun findByCode(code: String): Long? =
        query("SELECT id FROM medicines WHERE code = ?", code) { getLong(0) }.firstOrNull()

    /**
     * Inserts a new medicine (id 0) or writes over a stored one, with the kits that hold it.
     */
    fun save(medicine: Medicine) = write {
        val values = ContentValues().apply {
            put("title", medicine.title)
            put("form", medicine.form)
            put("exp_date", medicine.expDate.toEpochDay())
            put("amount", medicine.amount)
            put("dose_type", medicine.doseType.name)
            put("code", medicine.code)
        }
        // A zero id inserts a row and takes the new row id. Any other id updates that row and
        // drops all its kit links, so the loop below writes the full new set instead of adding to
        // the old one.
        val id = if (medicine.id == 0L) insert("medicines", null, values) else medicine.id.also {
            update("medicines", values, "id = ?", arrayOf(it.toString()))
            delete("medicine_kits", "medicine_id = ?", arrayOf(it.toString()))
        }
        medicine.kits.forEach {
            insert("medicine_kits", null, ContentValues().apply { put("medicine_id", id); put("kit_id", it) })
        }
    }

    fun addIntake(medicineId: Long, amount: Int, time: String): Long = write {
        insert("intakes", null, intake(medicineId, amount, time))
    }

    fun updateIntake(id: Long, medicineId: Long, amount: Int, time: String) = write {
        update("intakes", intake(medicineId, amount, time), "id = ?", arrayOf(id.toString()))
    }

    private fun intake(medicineId: Long, amount: Int, time: String) = ContentValues().apply {
        put("medicine_id", medicineId)
        put("amount", amount)
        put("time", time)
    }

    /**
     * Binds each argument by toString, e.g. id 7 as "7", and collects rows until moveToNext fails.
     * use closes the cursor even if row throws. row must not return null, because a null ends the
     * list early.
     */
    private fun <T> query(sql: String, vararg args: Any, row: android.database.Cursor.() -> T): List<T> =
        readableDatabase.rawQuery(sql, args.map { it.toString() }.toTypedArray()).use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.row() else null }.toList()
        }

    /**
     * setTransactionSuccessful runs only once block returns, so endTransaction commits in that
     * case and rolls back if block throws. changes is raised in finally, so even a rolled-back
     * write makes listeners read again.
     */
    private fun <T> write(block: SQLiteDatabase.() -> T): T = writableDatabase.run {
        beginTransaction()
        try {
            block().also { setTransactionSuccessful() }
        } finally {
            endTransaction()
            changes.value++
        }
    }

    companion object {
        /**
         * With STRICT resolving, an impossible date such as day 31 of month 02 fails to parse
         * instead of moving to the month's end. uuuu is used because STRICT with yyyy would also
         * need an era.
         */
        val DATE_FORMAT: DateTimeFormatter =
            DateTimeFormatter.ofPattern("dd.MM.uuuu").withResolverStyle(ResolverStyle.STRICT)
    }
}
