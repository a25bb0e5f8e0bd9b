/*
 * Requests offers from the offer server and parses the signed reply. requestOffers builds the
 * query into a static field, stores the callback and starts an OfferRequestTask thread. That
 * thread calls parseResponse, which checks the payload hash against the secret and reads the offer
 * and money arrays. The listener is then called on that same background thread, and only when the
 * whole response parsed. Because the query and the listener are static, a second request
 * overwrites both for any request still running.
 */
package com.garsanex.offerwall;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import calmevan.cc.billing.BillingUtils;

import org.json.JSONArray;
import org.json.JSONObject;

final class OfferLoader {
    /**
     * Read by OfferRequestTask when its thread runs, not captured at start.
     */
    public static String requestParams;
    /**
     * Shared by all loaders and replaced on every requestOffers call.
     */
    private static OffersListener listener = null;
    private ArrayList<Offer> offers;
    private ArrayList<MoneyTransaction> transactions;

    final boolean parseResponse(String response, String secret) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        offers = new ArrayList<Offer>();
        transactions = new ArrayList<MoneyTransaction>();
        HashMap<String, String> map = null;
        int result;
        // expected form: "hash=<hash>&json=<payload>"
        String[] parts = response.split("&js");
        if (parts.length != 2) {
            map = null;
        } else {
            map = new HashMap<String, String>();
            String key = parts[0].split("=")[0];
            if (!key.equals("hash")) {
                map = null;
            } else {
                map.put(key, parts[0].split("=")[1]);
                key = parts[1].split("=")[0];
                if (!key.equals("on")) {
                    map = null;
                } else {
                    map.put(key, parts[1].substring(3));
                }
            }
        }
        if (map != null) {
            result = 1;
        } else {
            result = 0;
        }

        if (result != 0) {
            String hash = map.get("hash");
            String json = map.get("on");
            // An empty hash or payload counts as a failure, just like a mismatch.
            if ((!hash.equals("")) && (!json.equals(""))) {
                // the payload is only accepted when its hash matches the one computed with the secret
                if (!hash.equals(BillingUtils.md5(json + secret))) {
                    Log.e("HASH_SERV", hash);
                    Log.e("HASH_PHONE", BillingUtils.md5(json + secret));
                    result = 0;
                } else
                    try {
                        JSONArray offerArray = new JSONObject(json)
                                .getJSONArray("offer");
                        // Both arrays are required; if either is missing, the JSON exception sends
                        // control to the catch that rejects the response.
                        JSONArray moneyArray = new JSONObject(json).getJSONArray("money");

                        Log.v("OFFER", "Offers count: " + offerArray.length());

                        for (int i = 0; i < offerArray.length(); i++) {
                            Offer offer = new Offer();
                            // terms, windowTitle and buttonText are optional. A missing one leaves
                            // that field and the ones after it in this block unset, and the offer
                            // is still kept.
                            try {
                                offer.terms = offerArray.getJSONObject(i)
                                        .getString("terms")
                                        .replaceAll("&amp;", "&");

                                offer.windowTitle = offerArray
                                        .getJSONObject(i)
                                        .getString("windowTitle")
                                        .replaceAll("&amp;", "&");

                                offer.buttonText = offerArray
                                        .getJSONObject(i)
                                        .getString("buttonText")
                                        .replaceAll("&amp;", "&");
                            } catch (Exception e) {
                                
                            }

                            // cost, name, appURL, iconURL and description are required. A missing
                            // one throws out of the loop and discards every offer and transaction.
                            offer.cost = offerArray
                                    .getJSONObject(i)
                                    .getString("cost")
                                    .replaceAll("&amp;", "&");
                            offer.name = offerArray
                                    .getJSONObject(i)
                                    .getString("name")
                                    .replaceAll("&amp;", "&");
                            offer.appURL = offerArray
                                    .getJSONObject(i)
                                    .getString("appURL");
                            offer.iconURL = offerArray
                                    .getJSONObject(i)
                                    .getString("iconURL");
                            offer.description = offerArray
                                    .getJSONObject(i)
                                    .getString("description")
                                    .replaceAll("&amp;", "&");
                            // amount may be sent as a number or a numeric string; anything else
                            // aborts the whole parse.
                            try {
                                offer.amount = offerArray.getJSONObject(i).getInt("amount");
                            } catch (Exception e) {
                                offer.amount = Integer.parseInt(offerArray.getJSONObject(i).getString("amount"));
                            }
                            // maxTimesToDisplay is read the same way, and the offer is added to
                            // the list in either branch.
                            try {
                                offer.maxTimesToDisplay = offerArray
                                        .getJSONObject(i).getInt(
                                                "maxTimesToDisplay");

                                offer.maxTimesToDisplay = offerArray
                                        .getJSONObject(i).getInt(
                                                "maxTimesToDisplay");

                                offers.add(offer);
                            } catch (Exception e) {
                                offer.maxTimesToDisplay = Integer
                                        .parseInt(offerArray
                                                .getJSONObject(i)
                                                .getString(
                                                        "maxTimesToDisplay"));

                                offer.maxTimesToDisplay = offerArray
                                        .getJSONObject(i).getInt(
                                                "maxTimesToDisplay");

                                offers.add(offer);
                            }
                        }

                        Log.v("OFFER",
                                "Transactions count: " + moneyArray.length());

                        for (int i = 0; i < moneyArray.length(); i++) {
                            MoneyTransaction transaction = new MoneyTransaction();
                            transaction.transactionId = moneyArray
                                    .getJSONObject(i)
                                    .getString("transactionId");

                            transaction.gameId = moneyArray
                                    .getJSONObject(i).getString(
                                            "gameId");
                            // money accepts a number or a numeric string, like amount.
                            try {
                                transaction.money = moneyArray.getJSONObject(i)
                                        .getInt("money");
                            } catch (Exception e) {
                                transaction.money = Integer
                                        .parseInt(moneyArray
                                                .getJSONObject(i)
                                                .getString("money"));
                            }
                            transactions.add(transaction);
                        }
                        result = 1;
                    } catch (Exception e) {
                        // any failure while reading the offers or transactions discards the whole response
                        result = 0;
                    }
            } else {
                result = 0;
            }
        } else {
            result = 0;
        }
        // The listener must already be set, which requestOffers does, and it is called on the
        // calling background thread with the lists just built.
        if (result != 0) {
            listener.onOffersLoaded(offers, transactions);

            return true;

        }
        return false;
    }

    /**
     * For params {level=3} the query ends with "&action=offer&param[level]=3". The brackets are
     * escaped later by HttpUtil.
     */
    public final void requestOffers(OffersListener callback, Hashtable<String, String> params, String secret) {
        listener = callback;
        OfferLoader.requestParams = DeviceInfo.buildQuery();
        OfferLoader.requestParams = OfferLoader.requestParams + "&action=offer";

        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                OfferLoader.requestParams = OfferLoader.requestParams + "&param[" + entry.getKey() + "]=" + entry.getValue();
            }
        }

        Log.i("OFFER", "URLParams: " + OfferLoader.requestParams);
        new Thread(new OfferRequestTask(this, secret)).start();
    }
}
