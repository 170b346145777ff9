/*
 * Builds one plain-text message per call from the SMTP host, port and sender in the Settings
 * bundle and hands it to Transport.send. The subject and body are made from the order's id,
 * delivery and owner login.
 */
package se.c2.web.notifications;

import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.MimeMessage;

import java.util.Properties;

import se.c2.business.order.Order;
import se.c2.util.resources.RM;

/**
 * Sends e-mail about orders through the SMTP server of the settings.
 */
public class Notifications {

    /**
     * @throws IllegalStateException when the mail cannot be sent
     */
    public void notify(String address, Order order) {
        Properties properties = new Properties();
        // Both settings must exist, because Properties, being a Hashtable, rejects a null value
        // with NullPointerException.
        properties.put("mail.smtp.host", RM.getString("Settings", "mail.smtp.host"));
        properties.put("mail.smtp.port", RM.getString("Settings", "mail.smtp.port"));
        try {
            // This Session is the jakarta.mail one and is unrelated to the application's user
            // Session.
            MimeMessage message = new MimeMessage(Session.getInstance(properties));
            message.setFrom(RM.getString("Settings", "mail.from"));
            // The address string is parsed as a comma-separated list, so one call can name several
            // recipients.
            message.setRecipients(Message.RecipientType.TO, address);
            message.setSubject("New order " + order.getOrderId());
            message.setText("Order " + order.getOrderId() + " with delivery " + order.getDelivery()
                + " was created by " + order.getOwnerName() + ".");
            Transport.send(message);
        } catch (MessagingException e) {
            throw new IllegalStateException("Could not send the notification of order " + order.getOrderId(), e);
        }
    }
}
