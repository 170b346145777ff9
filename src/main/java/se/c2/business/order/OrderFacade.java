/*
 * Collects the assets and per-asset settings for an order being built for a user session.
 * getOrderAssets picks the assets by mode: the current selection, the stored order's assets, or
 * both joined. setAssetListParameters turns indexed request values into one map per asset,
 * converting sizes to pixels with calculatePixels and fixing file names with createFileName.
 * Further helpers send the custom-order notification, stream a file, name the order archive, list
 * date custom fields and look up the order owner. The session must be set, by constructor or
 * setter, before calling getOrderAssets(mode, orderId) or getOrderCollectionByLogin.
 */
package se.c2.business.order;

import com.google.common.base.Strings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import se.c2.AirportContext;
import se.c2.business.customfield.CustomField;
import se.c2.business.customfieldvalue.CustomFieldValue;
import se.c2.business.entity.asset.Asset;
import se.c2.business.entity.user.Session;
import se.c2.business.entity.user.User;
import se.c2.business.entity.user.role.Role;
import se.c2.business.results.AssetSet;
import se.c2.business.selection.SelectionResultSet;
import se.c2.business.util.BusinessConstants;
import se.c2.business.util.ServletFacade;
import se.c2.extensions.ExtensionTypes;
import se.c2.util.file.MimeTypeMapper;
import se.c2.util.resources.RM;
import se.c2.web.notifications.Notifications;
import se.c2.web.order.advancedorder.htmladvancedorderbuilder.CustomTransJSCreate;

/**
 * The interface to the order.
 */

    
public class OrderFacade
{
        /**
         * Null until set by the two-argument constructor or setSession; getOrderCollectionByLogin
         * dereferences it directly, and getOrderAssets hands it to ServletFacade.
         */
        private Session session = null;
        /**
         * Only stored and returned by the accessors; no other shown method reads it.
         */
        private Role role = null;
        private static Logger logger = LoggerFactory.getLogger(OrderFacade.class);

    public OrderFacade() {
    }

    /**
     * Basic creator.
     * @param session user session
     * @param role role belonging to the user
     */
    public OrderFacade(Session session, Role role ) {
            this.session = session;
            this.role = role;
    }

    public void setSession(Session session) {
            this.session = session;
    }

    public Session getSession() {
            return this.session;
    }

    public void setRole(Role role) {
            this.role = role;
    }

    public Role getRole() {
            return this.role;
    }

    /**
     * For each language the path is js/<lang>/customTransformation.js under the application path,
     * and the file is regenerated only where it already exists, so missing languages are skipped.
     */
    public void createCustomTransformationJsFile(List<String> langs, String realPath) throws Exception {
            CustomTransJSCreate customJS = new CustomTransJSCreate();
            for (String lang : langs) {
                    String customJSFileName = RM.getApplicationPath() + File.separator + "js"	+ File.separator + lang + File.separator + "customTransformation.js";
                    try {
                            if ((new File(customJSFileName)).exists())
                                    customJS.createFile(customJSFileName);
                    } catch (IOException e) {
                            // The exception is rethrown after logging, so languages after the
                            // failing one are not processed.
                            logger.warn("Error trying to create the customTransformation.js file in language: " + lang);
                            throw e;
                    }
            }
    }

    /**
     * Copies the first set's assets and then the second's into a new SelectionResultSet; the
     * inputs are only read, and any duplicate handling is left to addAsset.
     */
    private AssetSet joinAssets(AssetSet assetSet1, SelectionResultSet assetSet2) {
            SelectionResultSet result = new SelectionResultSet();
            Enumeration<Asset> assetEnum = assetSet1.assets();
            while (assetEnum.hasMoreElements()) {
                    result.addAsset(assetEnum.nextElement());
            }
            assetEnum = assetSet2.assets();
            while (assetEnum.hasMoreElements()) {
                    result.addAsset(assetEnum.nextElement());
            }
            return result;
    }

    /**
     * Uses the original extension when leaveOrigExt is true, otherwise the format extension, and
     * appends it unless the name already ends with it, ignoring case. For example, with extension
     * ".jpg", "photo.JPG" stays as it is and "photo" becomes "photo.jpg". A null name or extension
     * returns the name unchanged.
     */
    private String createFileName(String name, String formatExtension, boolean leaveOrigExt, String origExt) {
            String extension = leaveOrigExt ? origExt : formatExtension;
            if (name == null || extension == null) {
                    return name;
            }
            // An extension longer than the name cannot be its suffix, and taking the substring
            // would use a negative start index.
            if (extension.length() > name.length()) {
                    return name + extension;
            } else {
                    String ext = name.substring(name.length() - extension.length(), name.length());
                    return ext.equalsIgnoreCase(extension) ? name : name + extension;
            }

    }

    /**
     * Converts a size in the given unit to pixels as size * convBaseToInch / convertToBaseUnit *
     * resolution, then truncates it to an int. For example, size "10", convBaseToInch 0.5,
     * convertToBaseUnit 1 and resolution 300 give "1500". If the unit equals the configured pixels
     * unit, the size is returned unchanged. Every property is still looked up and parsed first, so
     * each key must hold a number.
     */
    private String calculatePixels(String resolution, String size, String unit, String media) {
            String resultString = size;

            //determining resolution 
            double mediaResolution = new Double(RM.getString("CustomOrder", "RESOLUTION." + media));

            //unit and base unit to convert
            String baseUnit = RM.getString("CustomOrder","baseUnit");
            String pixelsUnit = RM.getString("CustomOrder","pixelsUnit");
            // The conversion key combines the configured base unit with the requested unit, so
            // each unit needs its own entry.
            String propConvBaseUnit = RM.getString("CustomOrder", "convert." + baseUnit + "." + unit);
            double convertToBaseUnit = new Double(propConvBaseUnit);
            String propConvBaseToInch = RM.getString("CustomOrder", "convert." + baseUnit + ".2");
            double convBaseToInch = new Double(propConvBaseToInch);

            double result = 0;

            if (!unit.equalsIgnoreCase(pixelsUnit)) {
                    // For ORIGINAL media, the asset's own resolution, when present, replaces the
                    // configured media resolution.
                    if (media.equals("ORIGINAL") && (resolution != null)) {
                            mediaResolution = new Double(resolution);
                    }
                    result = ((Double.parseDouble(size) * convBaseToInch) / convertToBaseUnit) * mediaResolution;
                    // The cast truncates toward zero, so 1499.9 becomes "1499".
                    resultString = Integer.toString((int)result);
            }

            return resultString;
    }

    /**
     * one notification is send for each new custom Order.
     * @param order often the current one
     */
    public void sendNotification (Order order) {
            // Only orders with delivery "CustomOrder" notify, and they notify the address
            // configured as XMOrderEMail; getDelivery() must not return null.
            if (order.getDelivery().equals("CustomOrder")) {
                    Notifications note = new Notifications();
                    note.notify(RM.getString("Settings", "XMOrderEMail"), order);
            }
    }

    private AssetSet getOrderAssets(String orderId) {
            // orderId must parse as an integer, otherwise new Integer throws
            // NumberFormatException.
            Order order = AirportContext.context().getOrderManager().retrieveOrder(new Integer(orderId));
            return order.getAssetSet();
    }

    /**
     *
     * @param mode such as 'AddToOrder'
     * @param orderId if null, no order changes are done
     * @return the set of assets
     */
    public AssetSet getOrderAssets(String mode, String orderId) {
            // A null mode becomes empty and so falls through to the new-order branch.
            mode = Strings.nullToEmpty(mode);

            AssetSet assets = null;
            AssetSet oldAssets = null;
            // the assets that was in the already existing order, if any
            ServletFacade servletFacade = new ServletFacade(session);

            // The modes are matched by prefix, but joining happens only when the mode equals
            // "AddToOrder" exactly. Any other matching mode returns the old assets, and a null
            // orderId returns null.
            if (mode.startsWith("EditOrder") || mode.startsWith("AddToOrder")) {
                    if (orderId != null) {
                            oldAssets = this.getOrderAssets(orderId);
                            if (mode.equals("AddToOrder")) {
                                    // The cast requires the active selection to be a
                                    // SelectionResultSet.
                                    assets = this.joinAssets(oldAssets, (SelectionResultSet)servletFacade.getActiveSelectionAssetSet());
                            } else { //EditOrder
                                    assets = oldAssets;
                            }
                    }
            }	else { // Neworder
                    assets = servletFacade.getActiveSelectionAssetSet();
            }
            return assets;
    }

    public OrderCollection getOrderCollectionByLogin() {
            String login = session.getUser().getLogin();
            return AirportContext.context().getOrderManager().getOrdersCreatedBy(login);
    }

    /**
     * Reads indexed keys assetId0, assetId1 and onward, stopping at the first one that is missing,
     * empty or the text "null", so a gap ends the list. Each accepted asset yields one map of
     * confirmation parameters.
     */
    public List<Map<String, String>> setAssetListParameters(String operation, Map<String, String> hash) throws IOException {
            int i = 0;
            List<Map<String, String>> pageParams = new ArrayList<Map<String, String>>();
		// These values sit outside the loop: an asset that sends no "original" keeps the previous
		// asset's value, and formatExtension keeps its last value when it is not reassigned.
		String formatExtension = "";
		String originalValue = "false";
		String assetHeight = "";
		String assetWidth = "";

		String assetId = hash.get("assetId" + i);
		while ( (assetId != null) && !assetId.isEmpty() && !assetId.equals("null")) {
			logger.debug("asset_id: " + assetId);
			Asset asset = AirportContext.context().getAssetManager().getAsset(ServletFacade.parseAssetIdStringToInt(assetId));
			boolean isPicture =  (asset.getFamily().getName().equals("PICTURE"));

			// for each asset in the list
			Map<String, String> confirmParams = new HashMap<String, String>();
			confirmParams.put("assetId", assetId);

			String formatValue = Strings.nullToEmpty(hash.get("fileFormat" + i));
			// An empty fileFormat, or the text "null", means the name keeps the asset's original
			// extension.
			boolean leaveOrigExt = (formatValue.equals("null") || formatValue.isEmpty());
			confirmParams.put("fileFormat", formatValue);

			String origExt = MimeTypeMapper.toExtension(asset.getCorrectName());
			boolean isPhotoshopConvertible = this.isPhotoshopConvertible(asset);
			assetHeight = hash.get("height" + i);
			assetWidth = hash.get("width" + i);

			if (isPhotoshopConvertible) {
				// Both height and width must be present before the size, pixel and label
				// parameters are filled; the text entries come from the hidden fields.
				if (assetHeight != null && assetWidth != null) {
					// type specific parameters
					// only for asset types supported by Photoshop
					String assetModified = hash.get("modified" + i);
					if (assetModified != null) {
							confirmParams.put("modified", assetModified);
					}
					logger.debug("loadParams-> MODIFIED: " + assetModified);
					confirmParams.put("height", assetHeight);
					confirmParams.put("width", assetWidth);
					logger.debug("loadParams-> HEIGHT: " + hash.get("height" + i));
					logger.debug("loadParams-> WIDTH: " + hash.get("width" + i));
					String resolution = asset.getCustomFieldValue(BusinessConstants.RESOLUTION);
					String widthPixels = this.calculatePixels(resolution, hash.get("width" + i), hash.get("unitText" + i), hash.get("media" + i));
					confirmParams.put("width_pixels", widthPixels);
					String heightPixels = this.calculatePixels(resolution, hash.get("height" + i), hash.get("unitText" + i), hash.get("media" + i));
					confirmParams.put("height_pixels", heightPixels);
					// This is the value of the key "unitLabel." followed by the raw unit text, not
					// a lookup per unit.
					final String unit = RM.getString("CustomOrder", "unitLabel.") + hash.get("unitText" + i);
					confirmParams.put("unitText", unit);

					confirmParams.put("media", hash.get("media" + i));
					confirmParams.put("mediaHidden", hash.get("mediaHidden" + i));
					confirmParams.put("mediaText", hash.get("mediaHidden" + i));

					confirmParams.put("formatHidden", hash.get("formatHidden" + i));
					confirmParams.put("fileFormatText", hash.get("formatHidden" + i));

					formatExtension = MimeTypeMapper.toExtension(formatValue);
				}
			} else {
				// Assets that cannot be converted keep their own extension and are tagged with the
				// OrderUnalteredFormat algorithm.
				formatExtension = MimeTypeMapper.toExtension(asset.getCorrectName());
				confirmParams.put("algorithm", "OrderUnalteredFormat");
			}

			if (hash.get("original" + i) != null) {
				originalValue = hash.get("original" + i);
			}
			confirmParams.put("original", originalValue);

			// the name, it must exist is new order or the height and width are set
			// otherwise the name is not added
			if ((isPhotoshopConvertible && (assetHeight != null && assetWidth != null)) ||
			    (!isPicture) || (isPicture && !isPhotoshopConvertible)) {
				// Only a picture that is convertible but lacks height or width is left out; all
				// other assets get a name and are added.
				String nameValue = createFileName(hash.get("name" + i), formatExtension, leaveOrigExt, origExt);
				confirmParams.put("name", nameValue);
				pageParams.add(confirmParams);
			}

			// The index advances whether or not the asset was added.
			i++;
			assetId = hash.get("assetId" + i);

		}

            return pageParams;
    }
    /**
     * This method is used to determine if an image is possible to be converted
     * into another image type (supported) and also allow to resize it
     * @param asset instance of the Asset
     * @return convertible True if conversion is possible, and False if not.
     */
    public boolean isPhotoshopConvertible(Asset asset) {
            // Convertibility is decided by the extension of the FILE_NAME field. It is matched in
            // upper case against the comma-separated assetFileType list, or by its extension type,
            // and entries must match exactly because split keeps spaces.
            String filename = asset.getCustomFieldValue(BusinessConstants.FILE_NAME);
            String assetFileExt = MimeTypeMapper.toExtension(filename);
            String extensionType = ExtensionTypes.getExtensionType(assetFileExt);
            List<String> convertibleFileFormats = new ArrayList<String>(Arrays.asList((RM.getString("CustomOrder", "assetFileType")).split(",")));

            return (convertibleFileFormats.contains(assetFileExt.toUpperCase()) || convertibleFileFormats.contains(extensionType));
    }

    public void sendFile(final String path, final OutputStream outs) {
        // The try-with-resources block closes only the input; the output stream stays open for the
        // caller.
        try(FileInputStream fis = new FileInputStream(path)) {
            IOUtils.copy(fis, outs);
        }
        catch(IOException e) {
            // Errors are only logged, so a caller cannot tell a failed or partial copy from
            // success.
            logger.error("OrderFacade: sendFile error", e);
        }
    }

    /**
     * @param order order
     * @return A name for the archive file to be created.
     */
    public String getOrderZipFileName(Order order)
    {
    String orderName = RM.getString("Order", "orderFileName");
            // The order id is appended to the configured prefix; a null or empty prefix is
            // returned as it is.
            if((orderName != null) && !orderName.isEmpty()) {
                    orderName = orderName+order.getOrderId();
            }
            return orderName;
    }

    /**
     * Elements must be CustomField or CustomFieldValue, since anything else fails the cast. Only
     * Date fields produce an entry: a mandatory date field with id 12 gives ["yes", "date_12"].
     */
    public static List<List<String>> getMandatoryCustomFields(List cfCol) {
            CustomField cField;
            List<List<String>> jsArray = new ArrayList<List<String>>();

            for (Object cf : cfCol) {
                    if (cf instanceof CustomField) {
                            cField = (CustomField)cf;
                    } else {
                            cField = ((CustomFieldValue)cf).getCustomField();
                    }
                    List<String> cell = new ArrayList<String>();
                    if (cField.getType().equals("Date")) {
                            if (cField.isMandatory()) {
                                    cell.add("yes");
                            }
                            else {
                                    cell.add("no");
                            }
                            cell.add("date_" + cField.getId());
                            jsArray.add(cell);
                    }
            }
            return jsArray;
    }

    public static User getOrderOwner(Order order){
            // The owner is looked up by name; null is returned when the order has no owner name.
            if(!Strings.isNullOrEmpty(order.getOwnerName()))
                    return AirportContext.context().getUserManager().getUser(order.getOwnerName());
            else return null;
    }
}
