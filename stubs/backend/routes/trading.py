"""Trading endpoints of the backend stand-in: the trading mask (Trade/Modify actions: prepare,
confirm, execute), the crypto trading mask and its quantity/total calculation, the mask's quote,
private legal documents and legal statements, plus the investment themes and trend radar lists.

The masks and the confirmation are built from src/main/resources/trading, tradingV2 and the
quotes of quotes/quotes.json. The confirmation computes the order amount, fees and buying power
from the order's quantity and limit (or last price for market orders); the execute step keeps the
placed order in request.state ('open_orders', or 'crypto_orders' for the crypto exchange), where
the account endpoints (routes/account.py) list and delete it.
"""
import json, os, sys, time, urllib.parse
from decimal import Decimal, ROUND_DOWN, ROUND_HALF_UP

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import market  # noqa: E402  (its quotes)

RESOURCES = os.path.normpath(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', '..', '..', 'src', 'main', 'resources'))
CRYPTO_EXCHANGE = '31337'
ORDER_TYPES = {'1': 'Market', '2': 'Limit', '4': 'Stop limit'}
CRYPTO_ORDER_TYPES = {'2': 'LIMIT_ORDER', '4': 'STOP_LIMIT_ORDER'}
VALIDITIES = {'DAY': 'Today', 'MONTH': 'Until end of month', 'GTC': 'Good till cancelled'}
MODIFY = 'modifiedOrder.orderId'


def load(name):
    with open(os.path.join(RESOURCES, name), encoding='utf-8') as file:
        return json.load(file)


def param(request, name, default=None):
    """First non-empty value: the app may send a key both in its fields and in sendBack."""
    return next((v for v in request.query.get(name, []) if v != ''), default)


def number(text):
    try:
        return Decimal(str(text).replace("'", '').replace(' ', ''))
    except ArithmeticError:
        return None


def fmt(value, decimals=2):
    return format(Decimal(value).quantize(Decimal(1).scaleb(-decimals), ROUND_HALF_UP), ',f').replace(',', "'")


def fmt_quantity(value):
    text = format(Decimal(value).normalize(), 'f')
    return fmt(value, 0) if '.' not in text else text


def quote(isin, exchange, currency):
    # every quote the market routes know, the search's derivatives included
    return market.all_quotes().get('%s_%s_%s' % (isin, exchange, currency))


def rates():
    """Value of one unit of each currency in the account currency (CHF)."""
    return {a['currency']: Decimal(str(a['rateValue'])) for a in load('account/currency_accounts.json')['currencyAccounts']}


# State shared with routes/account.py (same keys, same initial data)

def open_orders(request):
    return request.state.setdefault('open_orders', load('account/open_orders.json')['openOrders'])


def crypto_orders(request):
    return request.state.setdefault('crypto_orders', load('account/cryptocurrencies_orders.json')['cryptoCurrencyOpenOrders'])


def buying_power(request):
    """Buying power in the account currency, less what orders placed here hold back."""
    ids = {o['orderId'] for o in open_orders(request)} | {o['orderId'] for o in crypto_orders(request) if o['filteringStatus'] == 'OPEN'}
    held = sum(Decimal(str(v)) for k, v in request.state.get('reserved', {}).items() if k in ids)
    return Decimal(str(load('account/account_overview.json')['accountOverview']['buyingPower']['totalValue'])) - held


def fullquote_of(q):
    last = number(q['last'])
    return {'a': q['ask'], 'as': q['askSize'], 'at': q['lastTime'], 'b': q['bid'], 'bs': q['bidSize'], 'bt': q['lastTime'],
            'car': False, 'canAutoRefresh': False, 'lastChangePercent': float(number(q['lastChangePercent']) or 0),
            'lastChangeValue': float(number(q['lastChange']) or 0), 'l': q['last'], 'lt': '%s %s' % (q['lastDate'], q['lastTime']),
            'lastValue': float(last) if last is not None else None, 'd': None, 'name': q['name'], 's': q['symbol'], 'v': q['volume']}


def fullquote(request):
    q = quote(param(request, 'isin'), param(request, 'stockExchange'), param(request, 'currency'))
    return (200, fullquote_of(q)) if q else (404, {'message': 'No such quote'})


# Disclaimer: asked once, until the client accepts it

def disclaimer_accepted(request, body):
    if request.state.get('trading_disclaimer_accepted'):
        return True
    disclaimer = load('trading/trading_disclaimer.json')['disclaimer']
    inputs = (body or {}).get('disclaimerInput') or {}
    accepted = all(param(request, k) == v for k, v in disclaimer['acceptDisclaimerParams'].items()) \
        and inputs.get('order.riskAcknowledged', 'true') != 'false'
    request.state['trading_disclaimer_accepted'] = accepted
    return accepted


# Trading mask (Trade.action / Modify.action with prepare)

def trading_mask(request, q, order=None):
    mask = load('trading/trading_mask.json')['tradingMask']
    isin, exchange, currency = q['isin'], q['exchangeId'], q['currency']
    send_back = {'isin': isin, 'stockExchange': exchange, 'currency': currency, 'source': param(request, 'source')}
    send_back = {k: v for k, v in send_back.items() if v}
    if order:
        # a modified order keeps its side: the mask offers "continue" only
        send_back[MODIFY] = str(order['orderId'])
        mask.update(buy=False, sell=False, **{'continue': True})
    mask['sendBack'] = urllib.parse.urlencode(send_back)
    mask['stockKey'] = q['key']
    mask['quote'] = fullquote_of(q)
    mask['buyingPower'] = '%s CHF' % fmt(buying_power(request))
    mask['altMarkets'] = [{'id': int(o['exchangeId']), 'isSelected': o['key'] == q['key'], 'label': o['exchange']}
                          for o in load('quotes/quotes.json') if o['isin'] == isin and o['currency'] == currency]
    defaults = {'limit': float(number(order['limit'])) if order else float(number(q['last'])),
                'quantity': float(number(order['quantity'])) if order else None}
    for field in mask['fields']:
        if field['id'] in ('limit', 'trigger'):
            field['suffix'] = currency
        if field['id'] in defaults:
            field['defaultValueNumber'] = defaults[field['id']]
        if field['id'] == 'market':
            field['text'] = q['exchange']
        if field['id'] == 'validity' and order:
            field['defaultIndex'] = next((i for i, o in enumerate(field['options']) if o['l'] == order['validity']), 0)
    for document in mask['legalDocuments']:
        document['id'] = document['id'].replace('CH0038863350', isin)
        document['url'] = document['url'].replace('CH0038863350', isin)
    return {'disclaimer': None, 'tradingMask': mask}


def prepare(request, action):
    if not disclaimer_accepted(request, request.json):
        return 200, load('trading/trading_disclaimer.json')
    order = None
    if action == 'Modify':
        order = next((o for o in open_orders(request) if str(o['orderId']) == param(request, MODIFY)), None)
        if order is None or not order['modifiable']:
            return 400, {'message': 'This order cannot be modified.'}
        q = quote(order['isin'], order['exchangeId'], order['currency'])
    else:
        q = quote(param(request, 'isin'), param(request, 'stockExchange'), param(request, 'currency'))
    if q is None or q['tradable'] == '0':
        return 400, {'message': 'This instrument cannot be traded online.'}
    return 200, trading_mask(request, q, order)


# Confirmation and execution (Trade.action / Modify.action with order.step)

def read_order(request):
    """The order the request describes, with its amounts; or an error message."""
    order = {k: param(request, k) for k in ('isin', 'stockExchange', 'currency', 'order.orderType', 'order.validity', MODIFY)}
    modified = None
    if order[MODIFY]:
        modified = next((o for o in open_orders(request) if str(o['orderId']) == order[MODIFY]), None)
        if modified is None:
            return None, 'This order no longer exists.'
        order.update(isin=modified['isin'], stockExchange=str(modified['exchangeId']), currency=modified['currency'])
    q = quote(order['isin'], order['stockExchange'], order['currency'])
    if q is None or q['tradable'] == '0':
        return None, 'This instrument cannot be traded online.'
    transaction = param(request, 'order.transaction')
    if transaction not in ('B', 'S'):
        transaction = 'S' if modified and modified['section'].startswith('Sell') else 'B'
    kind = order['order.orderType'] or '2'
    quantity, price, trigger = (number(param(request, k, '')) for k in ('order.quantity', 'order.price', 'order.trigger'))
    if kind not in ORDER_TYPES or (q['exchangeId'] == CRYPTO_EXCHANGE and kind not in CRYPTO_ORDER_TYPES):
        return None, 'This order type is not available.'
    if not quantity or quantity <= 0:
        return None, 'Please enter a quantity.'
    if kind == '1':
        price = number(q['ask'] if transaction == 'B' else q['bid'])
    elif not price or price <= 0:
        return None, 'Please enter a limit.'
    if kind == '4' and (not trigger or trigger <= 0):
        return None, 'Please enter a stop price.'
    if transaction == 'S':
        held = holding(q)
        if modified is None and quantity > held:
            return None, 'You can sell at most %s.' % fmt_quantity(held)
    amount = (quantity * price).quantize(Decimal('0.01'), ROUND_HALF_UP)
    fees = max(Decimal('9.00'), (amount * Decimal('0.001')).quantize(Decimal('0.01'), ROUND_HALF_UP))
    rate = rates().get(q['currency'], Decimal(1))
    change = -(amount + fees) * rate if transaction == 'B' else (amount - fees) * rate
    order.update(q=q, modified=modified, transaction=transaction, kind=kind, quantity=quantity, price=price, trigger=trigger,
                 validity=order['order.validity'] or 'DAY', amount=amount, fees=fees, change=change.quantize(Decimal('0.01'), ROUND_HALF_UP))
    return order, None


def holding(q):
    if q['exchangeId'] == CRYPTO_EXCHANGE:
        balance = next((b for b in load('account/cryptocurrencies_balance.json')['cryptoCurrencyBalance'] if b['cryptoCurrency'] == q['isin']), None)
        return Decimal(str(balance['cryptoAmount'])) - Decimal(str(balance['blockedAmount'])) if balance else Decimal(0)
    asset = next((a for a in load('account/assets.json')['assets'] if a['isin'] == q['isin']), None)
    return number(asset['quantity']) if asset else Decimal(0)


def describe(order):
    q = order['q']
    side = 'Buy' if order['transaction'] == 'B' else 'Sell'
    price = 'at market' if order['kind'] == '1' else 'at a limit of %s %s' % (fmt(order['price']), q['currency'])
    return '%s %s %s' % (side, fmt_quantity(order['quantity']), q['name']), price


def confirm(request, action):
    order, error = read_order(request)
    if error:
        return 400, {'message': error}
    q = order['q']
    power = buying_power(request)
    after = power + order['change']
    what, price = describe(order)
    send_back = {'isin': q['isin'], 'stockExchange': q['exchangeId'], 'currency': q['currency'],
                 'order.quantity': str(order['quantity']), 'order.price': str(order['price']), 'order.orderType': order['kind'],
                 'order.validity': order['validity'], 'order.transaction': order['transaction']}
    if order['trigger']:
        send_back['order.trigger'] = str(order['trigger'])
    if order['modified']:
        send_back[MODIFY] = str(order['modified']['orderId'])
    line = lambda id, name, label, value: {'id': id, 'name': name, 'label': label, 'formattedValue': '%s CHF' % fmt(value), 'value': str(value)}
    return 200, {
        'action': action,
        'enhancedMessage': '<b>%s</b> %s on %s' % (what, price, q['exchange']),
        'formattedLimit': None if order['kind'] == '1' else '%s %s' % (fmt(order['price']), q['currency']),
        'formattedQuantity': fmt_quantity(order['quantity']),
        'formattedTrigger': '%s %s' % (fmt(order['trigger']), q['currency']) if order['trigger'] else None,
        'orderType': ORDER_TYPES[order['kind']],
        'symbol': q['symbol'],
        'validity': VALIDITIES.get(order['validity'], order['validity']),
        'warnings': ['Your buying power is not sufficient for this order.'] if order['transaction'] == 'B' and after < 0 else [],
        'disclaimers': ['The order is placed according to the terms and conditions for trading. Fees of %s %s apply.' % (fmt(order['fees']), q['currency']),
                        'Stock exchange fees and taxes are charged separately.'],
        'buyingPowerChanges': {
            'initialBuyingPower': line('initial', 'initialBuyingPower', 'Buying power', power),
            'changes': [line('amount', 'orderAmount', 'Order amount and fees', order['change'])],
            'afterTradeBuyingPower': line('after', 'afterTradeBuyingPower', 'Buying power after the trade', after),
        },
        'postEvent': 'order.step=execute',
        'sendBack': urllib.parse.urlencode(send_back),
    }


def next_order_id(request, name, orders):
    key = 'next_%s_id' % name
    request.state[key] = max([request.state.get(key, 0)] + [o['orderId'] for o in orders]) + 1
    return request.state[key]


def execute(request, action):
    order, error = read_order(request)
    if error:
        return 400, {'message': error}
    q, now = order['q'], time.time()
    buy = order['transaction'] == 'B'
    if q['exchangeId'] == CRYPTO_EXCHANGE:
        orders = crypto_orders(request)
        placed = {'actionTxt': 'Buy' if buy else 'Sell', 'actionVal': 'BUY' if buy else 'SELL', 'baseCurrency': q['isin'],
                  'dateIn': int(now * 1000), 'deletable': True, 'limit': fmt(order['price']), 'name': q['name'],
                  'orderId': next_order_id(request, 'crypto_order', orders), 'orderType': CRYPTO_ORDER_TYPES[order['kind']],
                  'quantity': '%.8f' % order['quantity'], 'quoteCurrency': q['currency'], 'status': 'Open', 'filteringStatus': 'OPEN'}
        orders.insert(0, placed)
    else:
        orders = open_orders(request)
        placed = order['modified'] or {'alertMessage': None, 'currency': q['currency'], 'deletable': True, 'exchangeId': int(q['exchangeId']),
                                       'isin': q['isin'], 'market': q['exchange'], 'modifiable': True, 'orderId': next_order_id(request, 'order', orders),
                                       'section': 'Buy orders' if buy else 'Sell orders', 'status': 'Open', 'symbol': q['symbol']}
        placed.update(date=time.strftime('%d.%m.%Y', time.localtime(now)), dateMs=int(now * 1000),
                      limit='Market' if order['kind'] == '1' else fmt(order['price']), quantity=fmt_quantity(order['quantity']),
                      validity=VALIDITIES.get(order['validity'], order['validity']))
        if not order['modified']:
            orders.insert(0, placed)
    # orders of the initial data are already part of the buying power's open orders
    reserved = request.state.setdefault('reserved', {})
    if buy and (not order['modified'] or placed['orderId'] in reserved):
        reserved[placed['orderId']] = float(-order['change'])
    what, price = describe(order)
    what = what[0].lower() + what[1:]
    if order['modified']:
        message = 'Your order %s has been modified: %s %s.' % (placed['orderId'], what, price)
    else:
        message = 'Your order to %s %s has been placed.' % (what, price)
    return 200, {'key': q['key'], 'msg': message}


def trade_step(request):
    action = request.match.group(1)
    step = param(request, 'order.step')
    if step is None and 'confirm' in request.query:
        # the crypto mask asks for the confirmation with an empty "confirm" parameter
        step = 'confirm'
    if step == 'confirm':
        return confirm(request, action)
    if step == 'execute':
        return execute(request, action)
    return 400, {'message': 'Unknown step'}


def legal_document(request):
    with open(os.path.join(RESOURCES, 'trading/legal_document.pdf'), encoding='latin-1') as file:
        return 200, file.read()


# Crypto trading mask (tradingV2) and its calculation

def crypto_mask(request):
    if not disclaimer_accepted(request, request.json):
        return 200, {'disclaimer': load('trading/trading_disclaimer.json')['disclaimer'], 'trademask': None}
    side = param(request, 'side', 'BUY')
    q = quote(param(request, 'isin'), param(request, 'stockExchange'), param(request, 'currency'))
    if q is None or q['tradable'] == '0' or side not in ('BUY', 'SELL'):
        return 400, {'message': 'This instrument cannot be traded online.'}
    data = load('tradingV2/trading_mask.json')
    mask = data['trademask']
    currency, last = q['currency'], number(q['last'])
    power = (buying_power(request) / rates().get(currency, Decimal(1))).quantize(Decimal('0.01'), ROUND_DOWN)
    quantity = Decimal(str(mask['quantity']['defaultValue']))
    if side == 'SELL':
        quantity = holding(q)
        mask['quantity']['max'] = float(holding(q))
    mask.update(baseCurrency=q['isin'], buyingPower={'currency': currency, 'value': float(power)},
                sendBackUrlParameters=dict(mask['sendBackUrlParameters'], isin=q['isin'], stockExchange=q['exchangeId'], currency=currency))
    mask['quantity'].update(suffix=q['isin'], defaultValue=float(quantity))
    mask['limit'].update(suffix=currency, defaultValue=float(last))
    mask['trigger'].update(suffix=currency)
    mask['total'].update(suffix=currency, defaultValue=float((quantity * last).quantize(Decimal('0.01'), ROUND_HALF_UP)),
                         max=float(power) if side == 'BUY' else None)
    data['disclaimer'] = None
    return 200, data


def calculation(request):
    body = request.json or {}
    limit = number(body.get('limit'))
    value = number((body.get('input') or {}).get('value'))
    field = (body.get('input') or {}).get('field')
    if not limit or limit <= 0 or value is None or value < 0 or field not in ('QUANTITY', 'TOTAL'):
        return 400, {'message': 'Please enter a limit and a quantity or total.'}
    if field == 'QUANTITY':
        quantity, total = value, (value * limit).quantize(Decimal('0.01'), ROUND_HALF_UP)
    else:
        quantity, total = (value / limit).quantize(Decimal('0.00001'), ROUND_DOWN), value
    return 200, {'quantity': float(quantity), 'total': float(total)}


# Legal statements (rule disclaimers)

def legal_statement(request):
    rule = request.match.group(1)
    statements = load('account/lending_disclaimer.json')['disclaimerByRuleId']
    return (200, {'disclaimerByRuleId': {rule: statements[rule]}}) if rule in statements else (404, {'message': 'No such rule'})


def accept_statement(request):
    rule = (request.json or {}).get('ruleId')
    if str(rule) not in load('account/lending_disclaimer.json')['disclaimerByRuleId']:
        return 404, {'message': 'No such rule'}
    request.state.setdefault('accepted_rules', set()).add(rule)
    return 200, ''


# Investment themes and trend radar (information site)

def theme(request):
    theme_id = (request.query.get('themeId') or [''])[0]
    found = next((t for t in load('themesTrading/themes.json')['investmentThemes'] if t['themeId'] == theme_id), None)
    return (200, found) if found else (404, {'message': 'No such theme'})


THEMES = r'^/service-investment-themes/api/service-investment-themes-v1'
ROUTES = [
    ('GET', r'^/trading/trade/FullQuote\.action$', fullquote),
    ('POST', r'^/trading/trade/(Trade|Modify)\.action$', lambda request: prepare(request, request.match.group(1))),
    ('GET', r'^/trading/trade/(Trade|Modify)\.action$', trade_step),
    ('GET', r'^/trading/documents/.+\.pdf$', legal_document),
    ('POST', r'^/trading/api/secure/v1/trademask$', crypto_mask),
    ('POST', r'^/trading/api/secure/v1/calculation$', calculation),
    ('GET', r'^/trading/api/secure/legal-statements/rule/(\d+)$', legal_statement),
    ('POST', r'^/trading/api/secure/legal-statements/accept$', accept_statement),
    ('GET', THEMES + r'/get-categories$', lambda request: (200, load('themesTrading/categories.json'))),
    ('GET', THEMES + r'/get-themes$', lambda request: (200, load('themesTrading/themes.json'))),
    ('GET', THEMES + r'/get-theme$', theme),
    ('GET', r'^/(?:info|premium)/android/TrendRadar\.action$', lambda request: (200, load('trendRadar/trend_radar.json'))),
]
