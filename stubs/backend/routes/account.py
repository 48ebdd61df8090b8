"""Account tab endpoints of the backend stand-in: the bank's query endpoint (overview, assets,
cash, open orders, trading packages, transactions, cryptocurrencies), account history, documents,
global communications, lending, Lombard loan, offers, currency exchange, order deletion,
investment inspiration (advisory) and the promotions of the inspiration tab.

Serves the data the app's fake environment ships (src/main/resources/account, advisory and
pfPromotions). The demo user's second trading client (SECOND_CLIENT, named in each bank request's
virtualLastClient) has its own IBAN and totals and holds only the EUR and USD cash accounts and
positions. Open orders, crypto orders, pending trading-package orders, lending and advisory status,
caught offers and exchange requests live in request.state; orders placed through the trading
endpoints (routes/trading.py) land in the same 'open_orders' / 'crypto_orders' lists.
"""
import datetime, json, os, struct, time

RESOURCES = os.path.normpath(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', '..', '..', 'src', 'main', 'resources'))
ACCOUNT = r'/account'
CRYPTO_EXCHANGE = 31337
SECOND_CLIENT = '207847'
SECOND_CLIENT_OVERVIEW = {'iban': 'CH3900762011623852960', 'cash': "3'034.60", 'cashValue': 3034.6, 'securities': "6'335.40",
                          'securitiesValue': 6335.4, 'total': "9'370.00", 'totalValue': 9370.0}


def load(name):
    with open(os.path.join(RESOURCES, name), encoding='utf-8') as file:
        return json.load(file)


def arg(request, name, default=None):
    values = request.query.get(name)
    return values[0] if values else default


def fmt(value, decimals=2, sign=False):
    text = format(value, (',.%df' % decimals)).replace(',', "'")
    return ('+' + text) if sign and value > 0 else text


class Binary(str):
    """A body the server sends as these raw bytes (it encodes str bodies with .encode())."""
    def __new__(cls, data):
        text = super().__new__(cls, data.decode('latin-1'))
        text.data = data
        return text

    def encode(self, *args, **kwargs):
        return self.data


# State shared with routes/trading.py (same keys, same initial data)

def open_orders(request):
    return request.state.setdefault('open_orders', load('account/open_orders.json')['openOrders'])


def crypto_orders(request):
    return request.state.setdefault('crypto_orders', load('account/cryptocurrencies_orders.json')['cryptoCurrencyOpenOrders'])


def reserved(request):
    """Amount in the account currency that open orders placed on this server hold back."""
    amounts = request.state.get('reserved', {})
    ids = {o['orderId'] for o in open_orders(request)} | {o['orderId'] for o in crypto_orders(request) if o['filteringStatus'] == 'OPEN'}
    return round(sum(v for k, v in amounts.items() if k in ids), 2)


def of_client(request, items):
    """The cash accounts or positions of the request's client."""
    return [i for i in items if arg(request, 'virtualLastClient') != SECOND_CLIENT or i['currency'] in ('EUR', 'USD')]


def account_overview(request):
    data = load('account/account_overview.json')
    if arg(request, 'virtualLastClient') == SECOND_CLIENT:
        data['accountOverview'].update(SECOND_CLIENT_OVERVIEW)
    held = reserved(request)
    if held:
        for part in ('buyingPower', 'buyingPowerDetails'):
            power = data['accountOverview'][part]
            power['openOrdersValue'] = round(power['openOrdersValue'] - held, 2)
            power['openOrders'] = fmt(power['openOrdersValue'])
            power['totalValue'] = round(power['totalValue'] - held, 2)
            power['total'] = fmt(power['totalValue'])
    data['activeTradingPackages'] = trading_packages(request)['activeTradingPackages']
    return data


def trading_packages(request):
    return request.state.setdefault('trading_packages', load('account/trading_packages.json'))


# The query endpoint: q names the sections to fetch, the answer holds one key per section

def transactions(request):
    filters = (request.json or {}).get('transactionFilters') or {}
    data = load('account/transactions.json')['transactions']
    # The app sends the window in whole seconds (UTC); the data carries milliseconds.
    start, end = filters.get('startInstantUTC'), filters.get('endInstantUTC')
    start, end = (None if start is None else start * 1000), (None if end is None else end * 1000 + 999)
    items = [t for t in data['transactions']
             if (start is None or t['insertionDate']['value'] >= start) and (end is None or t['insertionDate']['value'] <= end)
             and (filters.get('showReversals', True) or not t['reversal'])
             and (not filters.get('isin') or t['stockKey']['isin'] == filters['isin'])
             and (not filters.get('categoryId') or t.get('category') == filters['categoryId'])]
    items = items[:filters.get('maxResult') or len(items)]
    totals = {}
    for t in items:
        totals[t['accountCurrency']] = totals.get(t['accountCurrency'], 0) + t['netAmountInAccountCurrency']['value']
    data.update(transactions=items, numberResult=len(items),
                totalNetAmount=[{'currency': c, 'text': fmt(v, sign=True), 'value': round(v, 2)} for c, v in totals.items()])
    for key, value in (('startDate', start), ('endDate', end)):
        if value is not None:
            data[key] = {'text': time.strftime('%d.%m.%Y', time.gmtime(value / 1000)), 'value': value}
    return {'transactions': data}


def crypto_transactions(request):
    filters = (request.json or {}).get('cryptoTransactionFilters') or {}
    # Seconds from the app, milliseconds in the data
    start, end = filters.get('startInstantUTC', 0) * 1000, filters.get('endInstantUTC', 2 ** 52) * 1000 + 999
    items = load('account/crypto_transactions.json')['cryptoCurrencyTransactions']
    return {'cryptoCurrencyTransactions': [t for t in items if start <= t['date'] <= end]}


def transaction_commission(request):
    transaction_id = (request.json or {}).get('transactionId')
    known = {t['transactionId'] for t in load('account/transactions.json')['transactions']['transactions']}
    if transaction_id not in known:
        raise LookupError('No such transaction')
    return load('account/transaction_commission.json')


def crypto_section(name):
    return lambda request: {name: load('account/cryptocurrencies_balance.json')[name]}


QUERIES = {
    'accountOverview': lambda request: {'accountOverview': account_overview(request)['accountOverview']},
    'activeTradingPackages': lambda request: {'activeTradingPackages': trading_packages(request)['activeTradingPackages']},
    'tradingPackagePendingOrders': lambda request: {'tradingPackagePendingOrders': trading_packages(request)['tradingPackagePendingOrders']},
    'lombardLoan': lambda request: {'lombardLoan': load('account/account_overview.json')['lombardLoan']},
    'recommendationNumber': lambda request: load('account/recommendation_number.json'),
    'assets': lambda request: {'assets': of_client(request, load('account/assets.json')['assets'])},
    'currencyAccounts': lambda request: {'currencyAccounts': of_client(request, load('account/currency_accounts.json')['currencyAccounts'])},
    'openOrders': lambda request: {'openOrders': open_orders(request)},
    'cryptoCurrencyOpenOrders': lambda request: {'cryptoCurrencyOpenOrders': crypto_orders(request)},
    'cryptoCurrencyBalance': crypto_section('cryptoCurrencyBalance'),
    'cryptoCurrencyTotalValue': crypto_section('cryptoCurrencyTotalValue'),
    'cryptoCurrencyTradableQuotes': crypto_section('cryptoCurrencyTradableQuotes'),
    'transactions': transactions,
    'transactionFilters': lambda request: load('account/transactions_filters_options.json'),
    'transactionCommission': transaction_commission,
    'cryptoCurrencyTransactions': crypto_transactions,
}


def fetch(request):
    names = request.query.get('q', [])
    unknown = [n for n in names if n not in QUERIES]
    if not names or unknown:
        return 400, {'message': 'Unknown query %s' % ', '.join(unknown)}
    answer = {}
    try:
        for name in names:
            answer.update(QUERIES[name](request))
    except LookupError as error:
        return 404, {'message': str(error)}
    alert_id = (request.json or {}).get('orderAlertAutoId')
    if 'openOrders' in names and alert_id:
        answer['openOrders'] = [dict(o, alertMessage='You asked to be alerted about this order.') if str(o['orderId']) == str(alert_id) else o
                                for o in answer['openOrders']]
    return 200, answer


# Other account endpoints

def account_history(request):
    records = b''.join(struct.pack('>ifff', p['timestampMillis'] // 1000, p['total'], p['cash'], p['securities'])
                       for p in load('account/account_history.json'))
    return 200, Binary(records)


def mailbox(request):
    documents = load('account/documents.json')
    if 'download' in request.query:
        if arg(request, 'documentId') not in {d['id'] for d in documents['documentsList']}:
            return 404, {'message': 'No such document'}
        with open(os.path.join(RESOURCES, 'trading/legal_document.pdf'), 'rb') as file:
            return 200, Binary(file.read())
    start, end = arg(request, 'startDate') or documents['startDate'], arg(request, 'endDate') or documents['endDate']
    day = lambda d: d['operationDate'][6:] + d['operationDate'][3:5] + d['operationDate'][:2]
    items = [d for d in documents['documentsList'] if start <= day(d) <= end]
    if arg(request, 'includeAll') == 'false':
        items = [d for d in items if not d['alreadySeen']]
    return 200, {'startDate': start, 'endDate': end, 'documentsList': items}


def lending_overview(request):
    return 200, request.state.setdefault('lending', load('account/lending_overview.json'))


def lending_opt_in(request):
    lending = lending_overview(request)[1]
    if lending['status'] not in ('ELIGIBLE', 'OPTED_OUT'):
        return 400, {'message': 'Securities lending is not available for this account.'}
    lending.update(status='OPTED_IN', dateSince=datetime.date.today().isoformat())
    return 200, ''


def lombard_loan(request):
    if 'contract' in request.query:
        return 200, load('account/lombard_loan_disclaimer.json')
    if 'request' in request.query:
        request.state.setdefault('lombard_requests', []).append({k: v[0] for k, v in request.query.items()})
        return 200, ''
    loan = load('account/account_overview.json')['lombardLoan']
    try:
        limit = int(arg(request, 'newLimit', ''))
    except ValueError:
        return 400, {'message': 'Missing limit'}
    slider = loan['sliderValues']
    if not slider['minValue'] <= limit <= slider['maxValue']:
        return 400, {'message': 'The limit must be between %s and %s.' % (fmt(slider['minValue'], 0), fmt(slider['maxValue'], 0))}
    request.state['lombard_limit'] = (limit, arg(request, 'currency', loan['consolidationCurrency']))
    return 200, load('account/lombard_loan_modify.json')


def offers(request):
    return 200, load('account/offers.json')


def offer_details(request):
    offer_id = int(request.match.group(1))
    offer = next((o for o in load('account/offers.json')['promotions'] if o['id'] == offer_id), None)
    if offer is None:
        return 404, {'message': 'No such offer'}
    details = load('account/offer_details.json')
    details.update(name=offer['name'], isSubscribed=offer_id in request.state.get('caught_offers', set()))
    return 200, details


def catch_offer(request):
    details = load('account/offer_details.json')
    if not arg(request, 'token') or str(details['game']['prize']['id']) != arg(request, 'prizeId'):
        return 400, {'message': 'The offer could not be caught.'}
    request.state.setdefault('caught_offers', set()).add(int(arg(request, 'promotionId', '0')))
    return 200, ''


def delete_trading_package(request):
    packages = trading_packages(request)
    order_id = arg(request, 'orderId')
    pending = packages['tradingPackagePendingOrders']
    if not any(str(o['id']) == order_id for o in pending):
        return 404, {'message': 'No such trading package order'}
    packages['tradingPackagePendingOrders'] = [o for o in pending if str(o['id']) != order_id]
    return 200, load('account/delete_trading_package.json')


def delete_order(request):
    order_id, exchange = int(arg(request, 'tradeId', '0')), int(arg(request, 'stockExchange', '0'))
    if exchange == CRYPTO_EXCHANGE:
        order = next((o for o in crypto_orders(request) if o['orderId'] == order_id), None)
        if order is None or not order['deletable']:
            return 400, {'message': 'This order cannot be deleted.'}
        order.update(status='Deleted', filteringStatus='DELETED', deletable=False)
    else:
        orders = open_orders(request)
        order = next((o for o in orders if o['orderId'] == order_id and o['exchangeId'] == exchange), None)
        if order is None or not order['deletable']:
            return 400, {'message': 'This order cannot be deleted.'}
        orders.remove(order)
    return 200, {'msg': 'Your order has been deleted.', 'tkey': '%08x' % order_id}


# Currency exchange (served on the trading host)

def exchange_rate(request):
    rates = {a['currency']: a['rateValue'] for a in load('account/currency_accounts.json')['currencyAccounts']}
    base, term = arg(request, 'baseCurrency'), arg(request, 'termCurrency')
    try:
        amount = float(arg(request, 'baseAmount', ''))
    except ValueError:
        return 400, {'message': 'Missing amount'}
    if base not in rates or term not in rates or base == term or amount <= 0:
        return 400, {'message': 'This exchange is not possible.'}
    rate = rates[base] / rates[term]
    requests = request.state.setdefault('exchange_requests', {})
    request_id = 4410023 + len(requests)
    requests[request_id] = {'side': arg(request, 'action'), 'base': base, 'term': term, 'amount': amount, 'rate': rate, 'time': time.time()}
    return 200, {'baseAmountRounded': fmt(amount), 'rate': '%.4f' % rate, 'ratio': '1 %s = %.4f %s' % (base, rate, term),
                 'referenceDirection': True, 'referenceRate': '%.4f' % (1 / rate), 'referenceRatio': '1 %s = %.4f %s' % (term, 1 / rate, base),
                 'requestId': request_id, 'termAmount': fmt(amount * rate), 'timeoutMs': 30000,
                 'valueDate': (datetime.date.today() + datetime.timedelta(days=2)).strftime('%d.%m.%Y')}


def book_exchange(request):
    pending = request.state.get('exchange_requests', {}).pop(int(arg(request, 'requestId', '0')), None)
    return 200, {'success': pending is not None and time.time() - pending['time'] < 30}


# Investment inspiration (advisory)

def advisory_status(request):
    return request.state.setdefault('advisory', load('advisory/status.json'))


def submit_questionnaire(request):
    status = advisory_status(request)
    if not status.get('eligible'):
        return 403, {'message': 'Investment inspiration is not available for this account.'}
    request.state['advisory_answers'] = request.json
    status['optedIn'] = True
    return 200, ''


def recommendations(request):
    if not advisory_status(request).get('optedIn'):
        return 403, {'message': 'Please answer the questionnaire first.'}
    # the stored answers choose: the trends of the sectors for a client who named some (algorithm 1),
    # the dividend champions (algorithm 2) for one who would hold or buy more after a loss
    answers = {q['key']: {a['key'] for a in q['answers']} for q in request.state['advisory_answers']['questions']}
    algorithms = {1} if answers.get('SECTORS') else set()
    if answers.get('RISK_APPETITE', set()) & {'HOLD', 'BUY_MORE'}:
        algorithms.add(2)
    data = load('advisory/recommendations.json')
    data['recommendations'] = [r for r in data['recommendations'] if r['algorithmId'] in algorithms]
    return 200, data


def track(request):
    request.state.setdefault('advisory_events', []).append(request.json)
    return 200, ''


def promotion(request):
    promotion_id = int(request.match.group(1))
    found = next((p for p in load('pfPromotions/promotion_details.json') if p['id'] == promotion_id), None)
    return (200, found) if found else (404, {'message': 'No such promotion'})


TRADE = ACCOUNT + r'/trade'
SECURE = ACCOUNT + r'/api/secure/v1'
ROUTES = [
    ('POST', TRADE + r'/api/query/fetch$', fetch),
    ('GET', TRADE + r'/PortfolioHisto\.action$', account_history),
    ('GET', TRADE + r'/Mailbox\.action$', mailbox),
    ('GET', TRADE + r'/api/globalCommunications$', lambda request: (200, load('account/global_communications.json'))),
    ('GET', TRADE + r'/LombardLoan\.action$', lombard_loan),
    ('GET', TRADE + r'/api/sqgo/promotions$', offers),
    ('GET', TRADE + r'/api/sqgo/promotion/(\d+)$', offer_details),
    ('GET', TRADE + r'/api/sqgo/catch$', catch_offer),
    ('DELETE', TRADE + r'/TradingPackages\.action$', delete_trading_package),
    ('GET', r'/lending/overview$', lending_overview),
    ('POST', r'/lending/opt-in$', lending_opt_in),
    ('GET', r'/trading/trade/DeleteOrder\.action$', delete_order),
    ('POST', r'/trading/trade/CurrencyChange\.action$', lambda request: book_exchange(request) if 'book' in request.query else exchange_rate(request)),
    ('GET', SECURE + r'/advisory/status$', lambda request: (200, advisory_status(request))),
    ('GET', SECURE + r'/advisory/questionnaire$', lambda request: (200, load('advisory/questionnaire.json'))),
    ('POST', SECURE + r'/advisory/questionnaire$', submit_questionnaire),
    ('GET', SECURE + r'/advisory/recommendations$', recommendations),
    ('POST', SECURE + r'/advisory/tracking$', track),
    ('GET', SECURE + r'/promotions$', lambda request: (200, load('pfPromotions/promotions.json'))),
    ('GET', SECURE + r'/promotions/(\d+)$', promotion),
]
ROUTES = [(method, '^' + pattern, handler) for method, pattern, handler in ROUTES]
