CREATE TABLE IF NOT EXISTS open_flow_sell_order (
    order_no VARCHAR(64) NOT NULL PRIMARY KEY,
    user_code VARCHAR(64) NOT NULL,
    recommend_code VARCHAR(64),
    order_status INT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS open_flow_sell_order_bill (
    order_no VARCHAR(64) NOT NULL PRIMARY KEY,
    bill_status INT,
    paid_capital DECIMAL(14, 2),
    paid_off_date DATETIME
);

CREATE TABLE IF NOT EXISTS push_order_base (
    user_code VARCHAR(64) NOT NULL PRIMARY KEY,
    order_info TEXT,
    apply_detail TEXT,
    bank_card_info TEXT,
    emergency_contact TEXT
);
