CREATE TABLE IF NOT EXISTS users (login VARCHAR(64) PRIMARY KEY);
CREATE TABLE IF NOT EXISTS asset (id INT PRIMARY KEY, name VARCHAR(255) NOT NULL, family VARCHAR(32) NOT NULL);
CREATE TABLE IF NOT EXISTS custom_field (id INT PRIMARY KEY, name VARCHAR(64) NOT NULL, type VARCHAR(32) NOT NULL,
    mandatory BOOLEAN NOT NULL);
CREATE TABLE IF NOT EXISTS asset_field_value (asset_id INT REFERENCES asset (id), field_id INT REFERENCES custom_field (id),
    field_value VARCHAR(255), PRIMARY KEY (asset_id, field_id));
CREATE TABLE IF NOT EXISTS orders (id INT PRIMARY KEY, delivery VARCHAR(32), owner_login VARCHAR(64) REFERENCES users (login));
CREATE TABLE IF NOT EXISTS order_asset (id INT AUTO_INCREMENT PRIMARY KEY, order_id INT REFERENCES orders (id),
    asset_id INT REFERENCES asset (id));
