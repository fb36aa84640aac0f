/*
 * Shows a hard-coded list of news entries in a ListView and opens NewsActivity with the tapped
 * entry's fields passed as Intent extras. onCreate builds the list and wires the tap handler. It
 * then starts a Play Billing connection, checks owned purchases and the stored ad-free flag, and
 * only then decides whether to load a banner ad. ADS_DISABLED is the state these steps share:
 * queryPurchases (through remove_ads_on_activity) and queryPrefPurchases can set it, and
 * load_sponsored_banner reads it, so the three calls must run in that order. An options menu opens
 * other screens or a share chooser, and onPurchasesUpdated records an ad-removal purchase in
 * SharedPreferences and hides the banner.
 */
package com.daldabex.PCSOresults;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.daldabex.PCSOresults.helper.PreferenceHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements PurchasesUpdatedListener so that the billing client, built with setListener(this),
 * delivers purchase results to onPurchasesUpdated on this activity.
 */
public class LottoNewsActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * Holds this activity and is assigned first thing in onCreate. The billing disconnect toast
     * and goResults use it, so it is null until onCreate has run.
     */
    Context cont;
    /**
     * One tag for every billing-related log line, so those lines can be filtered together.
     */
    private static final String TAG = "InAppBilling";
    private BillingClient mBillingClient;
    /**
     * The default preferences file. The ad-free boolean lives here under the key from
     * R.string.sp_remove_ads_key; queryPrefPurchases reads it and each purchase path writes it.
     */
    private SharedPreferences mSharedPreferences;
    /**
     * Starts false for every new instance. Only queryPrefPurchases and remove_ads_on_activity set
     * it to true, nothing sets it back, and load_sponsored_banner skips loading while it is true.
     */
    private boolean ADS_DISABLED = false;
    /**
     * Assigned only inside load_sponsored_banner, so it stays null when ads were disabled before
     * that call; this is why onDestroy and remove_ads_on_activity check it for null.
     */
    private AdView adView;
    /**
     * Index of the next background in goBackground, kept in the range 0 to 8. As a plain instance
     * field it restarts at 0 whenever the activity is created again, for example after a
     * configuration change.
     */
    private int counter = 0;

    /**
     * Menu
     */
    public static final int MENU_UPDATER = Menu.FIRST;
    /**
     * The ids are consecutive offsets from Menu.FIRST and must stay distinct for the switch in
     * onOptionsItemSelected to tell items apart; a new item takes the next unused offset.
     */
    public static final int MENU_APPS_FREQUENCY = Menu.FIRST + 1;
    public static final int MENU_NEWS = Menu.FIRST + 2;
    public static final int MENU_VIEWRESULTS = Menu.FIRST + 3;
    public static final int MENU_FREQUENCY = Menu.FIRST + 4;
    public static final int MENU_SCHEDULE = Menu.FIRST + 5;
    public static final int MENU_GENERATENUMBER = Menu.FIRST + 6;
    public static final int MENU_NOTIFICATION = Menu.FIRST + 7;
    public static final int MENU_CHANGEBACKGROUND = Menu.FIRST + 8;
    public static final int MENU_SHARE = Menu.FIRST + 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before the billing client is built below, because the builder and the
        // disconnect toast both use cont.
        cont = this;

        // The layout has to be inflated before any findViewById here or in load_sponsored_banner
        // and goBackground; without it those lookups return null.
        setContentView(R.layout.activity_lotto_news);
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Android does not check assert statements at runtime by default, so the next line still
        // requires the activity theme to supply an action bar.
        assert getSupportActionBar() != null;
        // Shows the up arrow. A tap on it reaches onSupportNavigateUp, which finishes this
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ListView listLatestNews = findViewById(R.id.list_latest_news);
        // Rebuilt on every onCreate; nothing is loaded from storage or the network, so the shown
        // news is exactly these literals.
        ArrayList<NewsModel> listItems = new ArrayList<>();

        // Each entry is eight string literals passed to NewsModel. Changing the news means editing
        // these calls and rebuilding. The tap handler reads several fields back and calls toString
        // on each, so every field it reads must be non-null.
        listItems.add(new NewsModel("9210", "Bislig District Hospital Receives P18.8M Worth Medical Equipment from PCSO", "March 4, 2020",
                "Lancaster Hotel, Mandaluyong City.  Philippine Charity Sweepstakes Office Vice Chairman and General Manager" +
                        " Royina M. Garma officially signed the Memorandum of Agreement witnessed by Bislig District Hospital's " +
                        "representative, Esmeraldo Raymundo Chief of Staff of Governor Alexander Ty Pimentel for the hospital's " +
                        "request for the purchase of medical equipments worth P18.8M at the Lancaster Hotel on February 20, 2020."
                , "0", "Justin Santos", "https://i.imgur.com/TTf7nCD.png",
                "https://i.imgur.com/TTf7nCDm.png"));

        // This entry passes empty strings in its last three positions. The tap handler forwards
        // whatever NewsModel returns for them unchanged, so NewsActivity can receive empty extras.
        listItems.add(new NewsModel("9211", "PCSO Inked Deed of Donation with 40 Municipalities, Government Institutions", "March 4, 2020",
                "A signing ceremony for the Deed of Donation for 40 brand new units of  Patient Transport Vehicles" +
                        " (PTVs) worth PhP63.4Million was held at the Philippine Charity Sweepstakes Office (PCSO) Main Office" +
                        " at Sunplaza Building in Mandaluyong City. Present were representatives from Chairperson's Office," +
                        " Executive Assistant  Mr. Angelo de Leon, General Manager's Office Ms. Irene O. Marzan and Louise Serojales," +
                        " Assistant General Manager for Charity, Juliet F. Aseo, AGM for Gaming Product Development and Marketing Sector" +
                        " Arnel N. Casas, AGM for Administrative Sector Dr. Larry Cedro, and OIC Manager for Charity Assistance Department" +
                        " Muriel G. Pajarillo."
                , "0", "", "",
                ""));

        // This entry and the next pass empty strings only in the last two positions, while the
        // earlier and later entries fill them.
        listItems.add(new NewsModel("9213", "PCSO Joins 34th People Power Anniversary Celebration", "March 4, 2020",
                "The Philippine Charity Sweepstakes Office (PCSO) joined forces with other government agencies" +
                        " in commemorating the 34th  Anniversary of the 1986 EDSA People Power Revolution with the theme:" +
                        " EDSA 2020: Kapayapaan ng Bayan, Simbulo ng Bayang Ipinaglaban at the People Power Monument in EDSA, Quezon City."
                , "0", "Shelly A. Busque", "",
                ""));

        listItems.add(new NewsModel("9214", "Isang 72.3M Megalotto Winner Mula Sa Antipolo City", "March 4, 2020",
                "Isang maswerteng tumatangkilik ng palarong Megalotto 6/45 ng PCSO ang nakapag-uwi ng jackpot prize na " +
                        "nagkakahalaga ng Php 72,372,679.40 na binola noong Lunes, ika-2 ng Marso 2020. Ayon sa Philippine Charity" +
                        " Sweepstakes Office (PCSO) Gaming Sector, ang tiket na may kombinasyon na 08, 13, 36, 22, 04 at 03 ay nabili" +
                        " sa isang lotto outlet na matatagpuan sa Antipolo City, Rizal."
                , "0", "Maria C. Leonora Estigoy", "",
                ""));

        listItems.add(new NewsModel("9216", "PCSO Grants P34 Million Medical Equipment to Agusan Del Norte Provincial Hospital", "March 6, 2020",
                "Philippine Charity Sweepstakes Office (PCSO) Vice Chairperson and General Manager Royina M. Garma signed " +
                        "Memorandum of Agreement (MOA) with Agusan del Norte Governor Dale B. Corvera and Hospital Chief Dr. Odelio Y. Ferrer" +
                        " for the donation of Php34 Million worth of medical equipment to Agusan del Norte Provincial Hospital." +
                        " The MOA signing was held on March 6, 2020 at Sun Plaza Building, Shaw Blvd., Mandaluyong City."
                , "0", "Roselle Dela Umbria", "https://i.imgur.com/wwzQ1qM.png",
                "https://i.imgur.com/wwzQ1qMm.png"));

        // From here on the fifth value is a nonzero digit string rather than "0". It is still
        // passed as text, so any arithmetic on it would first need parsing.
        listItems.add(new NewsModel("9095", "PCSO Holds Medical and Dental Mission in Batangas Despite Heavy Rains", "September 24, 2019",
                "Alitagtag, Batangas.  Heavy monsoon rains could not deter the Philippine Charity Sweepstakes Office (PCSO)" +
                        " from holding its medical and dental mission at drenched Barangay San Jose in Alitagtag, Batangas on September 17, 2019."
                , "14", "Roberto T. Buado, Jr.", "https://i.imgur.com/qITPDjK.jpg",
                "https://i.imgur.com/qITPDjKm.jpg"));

        listItems.add(new NewsModel("9094", "PCSO GM Garma Meets Southern Tagalog and Bicol Region Branch Managers", "September 24, 2019",
                "Legaspi City, Albay. On September 13. 2019, Philippine Charity Sweepstakes Office (PCSO)" +
                        " General Manager Royina M. Garma held a meeting with the Southern Tagalog and Bicol Region (STBR) Branch Managers."
                , "8", "Maria Leonora Estigoy", "https://i.imgur.com/0AwzSqj.jpg",
                "https://i.imgur.com/0AwzSqjm.jpg"));

        listItems.add(new NewsModel("9093", "PCSO Grants PHP1Million to Gat. Andres Bonifacio Memorial Medical Center", "September 24, 2019",
                "Mandaluyong City. Php1,000,000.00 was released by Philippine Charity Sweepstakes Office (PCSO) on September 17," +
                        " 2019, 10am at the 10th Floor, PCSO Main Office in Sunplaza, Mandaluyong City to Gat Andres Bonifacio Memorial Medical " +
                        "Center (GABMMC) located at Delpan, Tondo Manila."
                , "6", "Shelly A. Busque", "https://i.imgur.com/SJyCPzk.jpg",
                "https://i.imgur.com/SJyCPzkm.jpg"));

        listItems.add(new NewsModel("9092", "PCSO Releases Check to CHED", "September 24, 2019",
                "PCSO RELEASES P15M TO CHED. Philippine Charity Sweepstakes Office (PCSO) General Manager Royina M. Garma " +
                        "(3rd from right) handed over the check amounting to Php15,382.857.30 to Higher Education Development Fund (HEDF)" +
                        " Director Ms. Sylvette T. Gunigundo (3rd from left)."
                , "11", "Roselle S. Dela Umbria ", "https://i.imgur.com/pnTdX8e.jpg",
                "https://i.imgur.com/pnTdX8em.jpg"));

        listItems.add(new NewsModel("9091", "Lotto Agents, advised to strictly implement FULL PAYMENT Policy on Prize Winnings", "September 24, 2019",
                "Mandaluyong City. On September 16, 2019, the Philippine Charity Sweepstakes Office (PCSO)" +
                        " issued a notice to the public to serve as a reminder to all authorized corporate and individual" +
                        " Lotto agents pertaining the Policy of FULL PAYMENT on PRIZE WINNINGS which the Agency implemented since the " +
                        "inception of Lotto operations in 1995."
                , "22", "Shelly A. Busque", "https://i.imgur.com/wJ1ZsOI.jpg",
                "https://i.imgur.com/wJ1ZsOIm.jpg"));

        listItems.add(new NewsModel("9096", "PCSO Donates a Total of PHP130K Worth of Medicines To Four (4) Recipients", "September 17, 2019",
                "Mandaluyong City. On September 19, 2019, the Philippine Charity Sweepstakes Office (PCSO)" +
                        " represented by Ms. Louise Serojales, Consultant for Charity and Ms. Joanne Alonzo of Medical" +
                        " Services Department turned over the donated medicines with a total amount of Php130,000.00 to four recipients namely" +
                        " Municipality of Marcos, Ilocos Norte, Macarthur Leyte Community Group, Patrol Party-List and Assumption College " +
                        "San Lorenzo Basic Education Division Family Council Inc."
                , "12", "Roselle S. Dela Umbria", "https://i.imgur.com/twDkZuw.png",
                "https://i.imgur.com/twDkZuwm.png"));

        // The same title appears again in a later entry with a different first value. Both are
        // shown because nothing in this list checks for duplicates.
        listItems.add(new NewsModel("9083", "PCSO Nagsagawa ng Medical and Dental Mission sa Barangay San Jose, Rodriguez, Rizal", "September 17, 2019",
                "Ang Philippine Charity Sweepstakes Office (PCSO) Medical and Dental Team ay bumisita sa Barangay San Jose," +
                        " Rodriguez, Rizal noong ika-30 ng Agosto 2019 upang maghatid ng libreng serbisyong medikal at dental pati na rin ng" +
                        " libreng gamot sa mga residente ng naturang barangay. Ito ay isinagawa sa Phase 1D Kasiglahan Village Court," +
                        " San Jose, Rodriguez, Rizal."
                , "15", "Roselle S. Dela Umbria", "https://i.imgur.com/y4CU7dT.jpg",
                "https://i.imgur.com/y4CU7dTm.jpg"));

        listItems.add(new NewsModel("9078", "Turn-over of PCSO Assistance to the Municipality of Itbayat, Batanes", "September 17, 2019",
                "Tuguegarao City.  On August 17, 2019 (Saturday), the Philippine Charity Sweepstakes Office (PCSO) " +
                        "through its Calamity Assistance and Medicine Donation Programs, officially turned over the Php5 million calamity" +
                        " assistance and the Php100 thousand worth of medicines to the Municipality of Itbayat, Batanes at Cagayan Valley" +
                        " Medical Center, Tuguegarao City, Cagayan."
                , "32", "Jerusa and Lowela", "https://i.imgur.com/uDr1WFL.jpg",
                "https://i.imgur.com/uDr1WFLm.jpg"));

        listItems.add(new NewsModel("9085", "PCSO Partners with PACC in \"People's Day\"", "September 17, 2019",
                "Intramuros, Manila. In a mission to participate in dedicating a day for the Filipino people, which will bring" +
                        " government services directly to them and will immediately assist and address their concerns, the Philippine Charity" +
                        " Sweepstakes Office (PCSO) join the various government agencies in supporting the Presidential Anti-Corruption" +
                        " Commissions (PACC) initiative dubbed as Peoples Day, Barangay Edition."
                , "14", "Shelly A. Busque", "https://i.imgur.com/29y5Ord.jpg",
                "https://i.imgur.com/29y5Ordm.jpg"));

        listItems.add(new NewsModel("9086", "PCSO GM Garma in CAMI'S Bale Balita", "September 17, 2019",
                "September 6, 2019. Philippine Charity Sweepstakes Office (PCSO) General Manager Royina M. Garma travelled" +
                        " to Pampanga to join the Capampangan Media Inc. (CAMI) in their weekly forum, Bale Balita that was held at " +
                        "the Clark Media Center in Clark Freeport Zone, Angeles City, Pampanga."
                , "11", "Roselle S. Dela Umbria", "https://i.imgur.com/CN35afE.jpg",
                "https://i.imgur.com/CN35afEm.jpg"));

        // This entry and the next pass a single dash in the sixth position, where most others pass
        // a name. Nothing here treats the dash specially.
        listItems.add(new NewsModel("9087", "GM Garma Visits PCSO Pampanga Branch Office", "September 17, 2019",
                "After meeting the group  of Capampangan media, PCSO General Manager Royina M. Garma took time to" +
                        " visit the office of PCSO Pampanga Branch located at the Regional Government Center in Brarangay Maimpis, San Fernando City."
                , "5", "-", "https://i.imgur.com/TnCDT0h.jpg",
                "https://i.imgur.com/TnCDT0hm.jpg"));

        listItems.add(new NewsModel("9088", "PCSO Donates Medicine to Two Recipients in One Day", "September 17, 2019",
                "Mandaluyong City. The Philippine Charity Sweepstakes Office (PCSO) turned over a total of P30,000.00 " +
                        "worth of medicines to Christ the Living Stone Fellowship and San Jose Silicon Valley Global Lions" +
                        " Club at the PCSO Main Office Sun Plaza Building, Shaw Boulevard, Mandaluyong City on September 12, 2019."
                , "6", "-", "https://i.imgur.com/jK82B6J.jpg",
                "https://i.imgur.com/jK82B6Jm.jpg"));

        listItems.add(new NewsModel("9089", "Deserving Beneficiaries Receive Medicines from PCSO", "September 17, 2019",
                "Mandaluyong City. PCSO Vice-Chairperson and General Manager Royina M. Garma exemplifies the Agencys credo as" +
                        " she handed the requested medicines of Ateneo de Naga University Batch 1976 and The Village Bible Baptist Church to" +
                        " Mr. Agapito Carmelo S. Nagrampa and Rev. Arnel S. Bon, respectively."
                , "14", "Justin B. Santos", "https://i.imgur.com/UDEFv7g.jpg",
                "https://i.imgur.com/UDEFv7gm.jpg"));

        listItems.add(new NewsModel("9061", "PCSO and PGMC Sealed the Deal", "September 13, 2019",
                "The Philippine Charity Sweepstakes Office (PCSO) and Philippine Gaming Management Corporation (PGMC) entered" +
                        " into a Supplemental Equipment Lease Agreement (SELA) on August 22, 2019, at the PCSO Main Office, Sun Plaza " +
                        "Building in Mandaluyong City."
                , "21", "Shelly A. Busque", "https://i.imgur.com/lf9aepP.png",
                "https://i.imgur.com/lf9aepPm.png"));

        listItems.add(new NewsModel("9062", "PCSO GM Garma Handed Boxes of Various Medicines to PCUP", "September 13, 2019",
                "Mandaluyong City. Philippine Charity Sweepstakes Office (PCSO) General Manager Royina M. Garma handed " +
                        "boxes of various medicines worth Php 100,000.00 to Presidential Commission for the Urban Poor (PCUP) Development " +
                        "Management Officer II, Chelzy Jane B. Caspe on September 5, 2019 at the PCSO Conference Room,10F Sun Plaza Building," +
                        " Shaw Boulevard, Mandaluyong City."
                , "6", "Norie C. Estigoy", "https://i.imgur.com/HY6kCzn.jpg",
                "https://i.imgur.com/HY6kCznm.jpg"));

        listItems.add(new NewsModel("9063", "PCSO General Manager Graces Class 2019-09 Masters in Public Safety Administration Graduate", "September 13, 2019",
                "PCSO Vice-Chairperson and General Manager Royina M. Garma gave an inspirational message as guest of honor" +
                        " of the graduating class of the Masters in Public Safety Administration of the Philippine Public Safety College and " +
                        "National Police College of batch 2019-09 at the Philippine International Convention Center (PICC) on August 31, 2019."
                , "4", "Roselle S. Dela Umbria", "https://i.imgur.com/o1laog7.jpg",
                "https://i.imgur.com/o1laog7m.jpg"));

        listItems.add(new NewsModel("9064", "PCSO Nagsagawa ng Medical and Dental Mission sa Barangay San Jose, Rodriguez, Rizal", "September 13, 2019",
                "Ang Philippine Charity Sweepstakes Office (PCSO) Medical and Dental Team ay bumisita sa Barangay San Jose," +
                        " Rodriguez, Rizal noong ika-30 ng Agosto 2019 upang maghatid ng libreng serbisyong medikal at dental pati na rin " +
                        "ng libreng gamot sa mga residente ng naturang barangay. Ito ay isinagawa sa Phase 1D Kasiglahan Village Court," +
                        " San Jose, Rodriguez."
                , "22", "Roselle S. Dela Umbria", "https://i.imgur.com/Qx0usA6.png",
                "https://i.imgur.com/Qx0usA6m.png"));

        listItems.add(new NewsModel("9065", "PCSO Aids 442 Patients in Barangay Commonwealth, Quezon City", "September 13, 2019",
                "The Philippine Charity Sweepstakes Office (PCSO) in cooperation with the Presidential Commission for the Urban Poor" +
                        " (PCUP) joined the PCUP Caravan with the theme Pinagsama Samang Serbisyo, Para Sa Tao! through the conduct of " +
                        "medical and dental mission on September 6, 2019, at the Covered Court MRB Compound Pilot Area, Barangay Commonwealth," +
                        " Quezon City."
                , "19", "Leila N. Valencia", "https://i.imgur.com/Rz86YH2.png",
                "https://i.imgur.com/Rz86YH2m.png"));

        listItems.add(new NewsModel("9066", "PCSO Gives Medicines to Marawi City and Indigenous Folks of Compostela Valley", "September 13, 2019",
                "QUEZON CITY. Charity remains a primordial force for Philippine Charity Sweepstakes Office (PCSO) as it " +
                        "released medicines under its Medicine Donation Program at the PCSO Extension Office at the Lung Center of the Philippines" +
                        " on August 14, 2019 and continues to provide vital relief to needy Filipinos."
                , "2", "Roberto T. Buado, Jr.", "https://i.imgur.com/peJUCwA.png",
                "https://i.imgur.com/peJUCwAm.png"));

        listItems.add(new NewsModel("9067", "PCSO collected more than 1 Billion from STL", "September 13, 2019",
                "PCSO GM Garma: \"Since the lifting by President Duterte on the suspension of STL operation last August 22, 2019, " +
                        "we communicated to all STL agents for them to comply."
                , "5", "Shelly A. Busque", "https://i.imgur.com/CQVU4n6.png",
                "https://i.imgur.com/CQVU4n6m.png"));

        listItems.add(new NewsModel("9069", "PCSO Nagbigay ng Libreng Gamot para sa SENIOR CITIZENS ng MALASIQUI, PANGASINAN", "September 2, 2019",
                "QUEZON CITY. Noong Agosto 22, 2019, ang Philippine Charity Sweepstakes Office (PCSO) ay nagbigay ng P20k na halaga" +
                        " ng gamot para sa mga Senior Citizens ng Munisipalidad ng Malasiqui, Pangasinan sa tanggapan ng PCSO, Lung Center of " +
                        "the Philippines, Quezon City."
                , "9", "Leila N. Valencia", "https://i.imgur.com/CIEQXDk.png",
                "https://i.imgur.com/CIEQXDkm.png"));

        listItems.add(new NewsModel("9070", "PCSO Namahagi ng Tulong para sa mga Taga Pampanga", "September 2, 2019",
                "San Fernando, Pampanga. Sa adhikaing makatulong sa mga mamamayan, sa pamamagitan ng pamunuan ng sangay ng PCSO" +
                        " sa bayan ng Pampanga ay naglaan ng isang araw upang mabigyan ng pagkakataon ang ating mga kababayan na magsumite " +
                        "ng mga pangunahing kailangan para makakuha ng garantiya para sa tulong pinansyal mula sa PCSO."
                , "15", "Norie Estigoy", "https://i.imgur.com/X4ZMsIs.png",
                "https://i.imgur.com/X4ZMsIsm.png"));

        listItems.add(new NewsModel("9071", "PCSO Attends Committee on Games and Amusement Briefing", "September 2, 2019",
                "Quezon City. Officials of the Philippine Charity Sweepstakes Office (PCSO) were invited to attend the Congressional" +
                        " meeting on Games and Amusement on August 27, 2019 at the Conference Rooms 3 & 4 of the Speaker Ramon V. Mitra," +
                        " Jr. Building, House of Representatives, Batasan Hills, Quezon City."
                , "12", "Roberto T. Buado, Jr.",
                "https://i.imgur.com/6FbM9GJ.png", "https://i.imgur.com/6FbM9GJm.png"));

        listItems.add(new NewsModel("9072", "PCSO Employees Attend Seminar at Microsoft", "September 4, 2019",
                "Makati City. Selected employees of the Philippine Charity Sweepstakes Office (PCSO) attended a seminar aptly " +
                        "titled Digital Workplace New Culture of Work with Microsoft 365 at the Microsoft Office located at the 8th floor of" +
                        " 6750 Bldg., Ayala Tower on August 23, 2019."
                , "33", "Roberto T. Buado, Jr", "https://i.imgur.com/hBcI25V.jpg",
                "https://i.imgur.com/hBcI25Vm.jpg"));

        listItems.add(new NewsModel("9073", "PCSO EARNS GOOD CREDIT AT HOUSE BUDGET APPROPRIATIONS", "September 4, 2019",
                "Quezon City. Philippine Charity Sweepstakes Office (PCSO) officials headed by Chairperson Anselmo Simeon" +
                        " P. Pinili and Vice Chairperson and General Manager, Royina M. Garma attended the Congress hearing on 2019" +
                        " Budget Appropriations on August 23, 2019 at the House of Representatives, Batasan Hills, Quezon City."
                , "27", "Justin B. Santos", "https://i.imgur.com/f9QOhZ0.jpg",
                "https://i.imgur.com/f9QOhZ0m.jpg"));

        // The adapter pairs the news_item row layout with the list. The anonymous listener below
        // can use this local variable because it is effectively final.
        NewsAdapter adapter = new NewsAdapter(this, R.layout.news_item, listItems);
        listLatestNews.setAdapter(adapter);

        listLatestNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each field is fetched through adapter.getItem(position) and converted with
                // toString(), so a null field on the tapped entry would throw a
                // NullPointerException here before any Intent is built.
                String news_title = adapter.getItem(position).getTitle().toString();
                String news_date = adapter.getItem(position).getDate().toString();
                String news_excerpt = adapter.getItem(position).getExcerpt().toString();
                String news_author = adapter.getItem(position).getAuthor().toString();
                String news_likes = adapter.getItem(position).getLikes().toString();
                String news_id = adapter.getItem(position).getNewsId().toString();
                String news_imageUrl = adapter.getItem(position).getImgUrl().toString();

                // An explicit Intent to NewsActivity. The extra key strings below are the contract
                // with that screen, so renaming one here breaks the lookup there.
                Intent startIntent = new Intent(LottoNewsActivity.this, NewsActivity.class);
                startIntent.putExtra("news_title", news_title);
                startIntent.putExtra("news_date", news_date);
                startIntent.putExtra("news_excerpt", news_excerpt);
                startIntent.putExtra("news_author", news_author);
                startIntent.putExtra("news_likes", news_likes);
                // The news id travels under the key "news_imageNews", not under a key named after
                // the id, so the receiver must read it by that name.
                startIntent.putExtra("news_imageNews", news_id);
                startIntent.putExtra("news_imageUrl", news_imageUrl);

                startActivity(startIntent);
            }
        });

        // The client reports purchases to this activity through onPurchasesUpdated, because this
        // is passed to setListener.
        mBillingClient = BillingClient.newBuilder(cont).setListener(this).build();
        // startConnection returns at once and reports later through these callbacks. On success
        // the result code is only logged; no other work depends on it.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                Log.i(TAG, "onBillingSetupFinished() response: " + responseCode);
            }

            @Override
            public void onBillingServiceDisconnected() {
                // On disconnect the user sees the toast text from the string resource and a
                // warning is logged. No reconnect is attempted here.
                Toast.makeText(cont, getResources().getString(R.string.m_toast_removeads_problem), Toast.LENGTH_SHORT).show();
                Log.w(TAG, "onBillingServiceDisconnected()");
            }
        });

        // Order matters. queryPurchases and queryPrefPurchases can both set ADS_DISABLED, and
        // load_sponsored_banner checks it; calling the banner loader first would request an ad
        // even for users who already removed ads.
        queryPurchases();
        queryPrefPurchases();
        load_sponsored_banner();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The six items use literal titles and group 0. Returning true makes the menu show.
        super.onCreateOptionsMenu(menu);
        menu.add(0, MENU_VIEWRESULTS, 0, "View Results");
        menu.add(0, MENU_NEWS, 0, "News");
        menu.add(0, MENU_GENERATENUMBER, 0, "Generate Numbers");
        menu.add(0, MENU_FREQUENCY, 0, "Frequency");
        menu.add(0, MENU_SCHEDULE, 0, "Schedule");
        menu.add(0, MENU_SHARE, 0, "Share");

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Dispatches on the selected id. Ids that match no case fall through to the superclass.
        switch (item.getItemId()) {

            case MENU_VIEWRESULTS:
                goResults();
                return true;

            case MENU_NEWS:
                goNews();
                return true;

            case MENU_GENERATENUMBER:
                goGenerate();
                return true;

            // Frequency and Schedule both open ResultsActivity, exactly like View Results.
            case MENU_FREQUENCY:
                goResults();
                return true;

            case MENU_SCHEDULE:
                goResults();
                return true;

            // goBackground runs only when an item with this id is selected.
            case MENU_CHANGEBACKGROUND:
                goBackground();
                return true;

            // Consumes the selection and does nothing else.
            case MENU_UPDATER:
                return true;

            case MENU_SHARE:
                goShare();
                return true;

            case MENU_NOTIFICATION:
                goSubscribe();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts ResultsActivity through cont, which is this same activity after onCreate.
     */
    private void goResults() {
        Intent results = new Intent(cont, ResultsActivity.class);
        cont.startActivity(results);
    }

    /**
     * Starts a new instance of this same activity on top of the current one, with no Intent flags.
     * Each tap therefore stacks another copy, and each copy rebuilds the list and its own billing
     * client.
     */
    private void goNews() {
        Intent news = new Intent(cont, LottoNewsActivity.class);
        startActivity(news);
    }

    private void goGenerate() {
        // Opens GenerateActivity through an explicit Intent; no extras are passed.
        Intent generate = new Intent(this, GenerateActivity.class);
        startActivity(generate);
    }

    private void goSubscribe() {
        // Opens the Subscription screen through an explicit Intent; no extras are passed.
        Intent subscription = new Intent(this, Subscription.class);
        startActivity(subscription);
    }

    private void goShare() {
        // Builds an implicit ACTION_SEND Intent with plain text. The subject is the app name, and
        // the body is a store-listing address built from getPackageName(), so the link follows the
        // installed application id.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=" + getPackageName());
        // Wrapping the Intent in createChooser shows the app picker on every share instead of
        // reusing a remembered default.
        startActivity(Intent.createChooser(sendIntent, "Share using"));
    }

    private void goBackground() {
        // The view with id linear is assigned to a RelativeLayout, so that view must be a
        // RelativeLayout or the cast throws a ClassCastException.
        RelativeLayout relativeLayout = findViewById(R.id.linear);

        // Each call applies one background and advances counter. The order is a, c, d, e, f, g, h,
        // i, b. For example, counter 8 applies b and resets to 0, so the tenth call shows a again.
        // Only this method changes counter, so it never leaves the 0 to 8 range.
        switch (counter) {
            case 0:
                relativeLayout.setBackgroundResource(R.drawable.a);
                counter++;
                break;
            case 1:
                relativeLayout.setBackgroundResource(R.drawable.c);
                counter++;
                break;
            case 2:
                relativeLayout.setBackgroundResource(R.drawable.d);
                counter++;
                break;
            case 3:
                relativeLayout.setBackgroundResource(R.drawable.e);
                counter++;
                break;
            case 4:
                relativeLayout.setBackgroundResource(R.drawable.f);
                counter++;
                break;
            case 5:
                relativeLayout.setBackgroundResource(R.drawable.g);
                counter++;
                break;
            case 6:
                relativeLayout.setBackgroundResource(R.drawable.h);
                counter++;
                break;
            case 7:
                relativeLayout.setBackgroundResource(R.drawable.i);
                counter++;
                break;
            case 8:
                relativeLayout.setBackgroundResource(R.drawable.b);
                counter = 0;
                break;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes this activity and returns to whatever is below it on the back stack. Returning
        // true reports the up navigation as handled.
        finish();
        return true;
    }

    @Override
    public void onDestroy() {
        // Releases the banner before the superclass teardown. adView is null when ads were
        // disabled before loading or when remove_ads_on_activity already destroyed it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Handler to billing updates
     */
    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {

        // Receives results of purchase flows from the billing client registered in onCreate.
        Log.i(TAG, "onPurchasesUpdated() response: " + responseCode);
        // OK with a list sends each purchase to handlePurchase. OK with a null list matches
        // neither later branch and falls to the final else, so it is only logged.
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (responseCode == BillingClient.BillingResponse.USER_CANCELED) {
            // A cancelled purchase changes nothing; the response code is only logged.
            Log.d(TAG, "User Canceled" + responseCode);
        } else if (responseCode == BillingClient.BillingResponse.ITEM_ALREADY_OWNED) {
            // An already-owned response follows the same three steps as a new purchase: it writes
            // the preference, sets the PreferenceHelper flag, and updates the screen. commit()
            // writes synchronously before the banner is removed.
            mSharedPreferences.edit().putBoolean(getResources().getString(R.string.sp_remove_ads_key), true).commit();
            PreferenceHelper.setAdFree(true);
            remove_ads_on_activity();
        } else {
            // Any other response code is only logged; ads stay as they are.
            Log.d(TAG, "Other code" + responseCode);
        }
    }

    /**
     * Handle a purchase
     */
    private void handlePurchase(Purchase purchase) {
        // Only the product id "remove_ads" is acted on; purchases of any other product are
        // ignored.
        if (purchase.getSku().equals("remove_ads")) {
            // Stores the ad-free flag with a synchronous commit, so the next onCreate finds it
            // through queryPrefPurchases even if billing is unavailable then.
            mSharedPreferences.edit().putBoolean(getResources().getString(R.string.sp_remove_ads_key), true).commit();
            PreferenceHelper.setAdFree(true);

            remove_ads_on_activity();
        }
    }

    /**
     * Query Google Play Billing for existing purchases.
     * <p>
     * New purchases will be provided to onPurchasesUpdated(). This does NOT return purchases made
     * if the item has been consumed.
     */
    private void queryPurchases() {
        // Reads the client's owned in-app purchases synchronously. A null result, a null list or
        // an empty list all leave ads enabled.
        Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (purchasesResult != null) {
            List<Purchase> purchaseList = purchasesResult.getPurchasesList();
            if (purchaseList != null && !purchaseList.isEmpty()) {
                for (Purchase purchase : purchaseList) {
                    // Each owned remove_ads purchase repeats the preference write and the screen
                    // update, so every match shows the thank-you toast.
                    if (purchase.getSku().equals("remove_ads")) {
                        mSharedPreferences.edit().putBoolean(getResources().getString(R.string.sp_remove_ads_key), true).commit();
                        PreferenceHelper.setAdFree(true);
                        remove_ads_on_activity();
                    }
                }
            }
        }
    }


    /**
     * Query SharedPreferences to find earlier purchases.
     */
    private void queryPrefPurchases() {
        // Defaults to false when the key was never written, so ads stay enabled until a purchase
        // has been recorded.
        boolean is_ad_free = mSharedPreferences.getBoolean(getResources().getString(R.string.sp_remove_ads_key), false);

        // Only ever sets the flag to true, never back to false, so a true value set earlier in
        // this onCreate by queryPurchases is kept.
        if (is_ad_free != false) {
            ADS_DISABLED = true;
        }
    }

    /**
     * Every changes to activity when ADS_DISABLED is set to true
     */
    private void remove_ads_on_activity() {
        // Shown on every call, including when queryPurchases finds an earlier purchase as the
        // screen opens.
        Toast.makeText(this, "Thanks for your purchase :)", Toast.LENGTH_LONG).show();
        // Setting the flag here prevents load_sponsored_banner from requesting an ad when this
        // runs during onCreate.
        ADS_DISABLED = true;

        // adView is still null when this runs from queryPurchases in onCreate, because
        // load_sponsored_banner runs later. In that case only the lookup below hides the banner.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }

        // A fresh lookup by id, so the banner view is hidden even when adView was never assigned.
        AdView mAdView = findViewById(R.id.adView);

        if (mAdView != null) {
            mAdView.setVisibility(View.GONE);
        }

        LinearLayout mContainer = findViewById(R.id.relativeLayoutContainer);
        mContainer.removeView(adView);
    }

    /**
     * Load sponsored banner
     * <p>
     * Before this is triggered, checks if ADS_DISABLED is true
     */
    private void load_sponsored_banner() {
        // Loads an ad only while ADS_DISABLED is false, which depends on the purchase checks that
        // run before it in onCreate.
        if (ADS_DISABLED != true) {
            try {
                // If the layout has no view with this id, adView is null and the loadAd call below
                // throws an exception that the catch block handles.
                adView = findViewById(R.id.adView);

                // Five keywords from string resources are attached to the request; changing them
                // only means editing those resources.
                AdRequest adRequest = new AdRequest.Builder()
                        .addKeyword(getString(R.string.keyword_1))
                        .addKeyword(getString(R.string.keyword_2))
                        .addKeyword(getString(R.string.keyword_3))
                        .addKeyword(getString(R.string.keyword_4))
                        .addKeyword(getString(R.string.keyword_5))
                        .build();

                // loadAd returns at once and fetches the ad in the background. No listener is set,
                // so load failures are not seen in this class.
                adView.loadAd(adRequest);
            } catch (Exception e) {
                // Any exception here is logged instead of rethrown, so the screen still opens
                // without a banner.
                String errMessage = e.getMessage();

                if (e.getMessage() == null) {
                    // Exceptions can have a null message, so a fixed fallback text is used to keep
                    // the log call supplied with a message.
                    errMessage = "SD Card failed";
                }

                Log.e("ad err", errMessage);
            }
        }
    }

}
