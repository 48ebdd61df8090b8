"""News, newsroom, alerts and push endpoints of the backend stand-in.

Serves the same data the app's fake environment ships (src/main/resources/news, newsroom and
alerts); alerts created, changed or deleted are kept in request.state for the server's life.
Flag parameters without a value (NewsRoom.action?liveAnalysis, Alert.action?subscribe, ...) must
reach request.query, i.e. the query is parsed keeping blank values.
"""
import copy, json, os, sys, time

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import market  # noqa: E402  (its quotes, the search's derivatives included)

RESOURCES = os.path.normpath(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', '..', '..', 'src', 'main', 'resources'))
NEWS = r'/(?:news|newspremium)'
INFO = r'/(?:info|premium)'


def load(name):
    with open(os.path.join(RESOURCES, name), encoding='utf-8') as file:
        return json.load(file)


def news_set(name):
    return [item for section in load('news/%s.json' % name)['sections'] for item in section['newsSet']]


def answer(items):
    return 200, {'sections': [{'newsSet': items}], 'totalCount': len(items)}


def select(section, inclusion):
    """The news of one request section (criteria as NewsRequestDto.Section builds them)."""
    if section.get('newsId') is not None:
        items = [n for name in ('global_news', 'agenda', 'market_rumors', 'daily_top_news') for n in news_set(name)]
        return [n for n in items if n['newsId'] == section['newsId']]
    criteria = {section.get('type1'): section.get('code1'), section.get('type2'): section.get('code2')}
    if criteria.get('t') == 'CALENDAR':
        items = news_set('agenda')
    elif criteria.get('t') == 'RUMOR':
        items = news_set('market_rumors')
    else:
        items = news_set('global_news')
        if 'r' in criteria and criteria['r'] != 'any':
            items = [n for n in items if criteria['r'] in n['regions']]
        if 'i' in criteria:
            items = [n for n in items if any(key.startswith(criteria['i']) for key in n['stockKeys'])]
        if 's' in criteria:
            items = [n for n in items if criteria['s'] in n['subjects']]
    languages = section.get('languages')
    if languages:
        items = [n for n in items if n['language'] in languages]
    items = items[:section.get('maxCount') or len(items)]
    if not inclusion.get('includeBody', True):
        items = [dict(n, body=None) for n in items]
    if not inclusion.get('includeImageNames', True):
        items = [dict(n, imageNames=[]) for n in items]
    return items


def get_news(request):
    body = request.json or {}
    items = [n for section in body.get('sections', []) for n in select(section, body.get('inclusion') or {})]
    return answer(items[:body.get('totalMaxCount') or len(items)])


def top_news(request):
    return answer([n for n in news_set('daily_top_news') if n['language'] == request.match.group(1)])


def top_news_by_id(request):
    found = [n for n in news_set('daily_top_news') if n['newsId'] == int(request.match.group(1))]
    return (200, found[0]) if found else (404, {'message': 'No such news'})


def newsroom(request):
    query = request.query
    if 'id' in query:
        found = [n for n in load('newsroom/morning_news.json') if n['id'] == query['id'][0]]
        return (200, found[0]) if found else (404, {'message': 'No such article'})
    count = int(query.get('numberOfNews', ['7'])[0])
    if 'morningNewsPreviews' in query:
        return 200, [dict(n, html=None) for n in load('newsroom/morning_news.json')][:count]
    if 'liveAnalysis' in query:
        return 200, load('newsroom/live_analysis.json')[:count]
    return 400, {'message': 'Unknown newsroom section'}


# Push token and subscriptions

def alerts_state(request):
    state = request.state.setdefault('alerts', {})
    state.setdefault('subscriptions', {'NEWS_ALERT': False, 'PRICE_ALERT': False, 'ORDER_ALERT': False, 'CARD_ALERT': False})
    state.setdefault('tokens', [])
    state.setdefault('news', copy.deepcopy(load('alerts/news_alerts.json')))
    state.setdefault('price', copy.deepcopy(load('alerts/price_alerts.json')))
    return state


def register_token(request):
    token = request.query.get('token', [''])[0]
    if not token:
        return 400, {'message': 'Missing token'}
    alerts_state(request)['tokens'].append(token)
    return 200, ''


def push_status(request):
    subscriptions = alerts_state(request)['subscriptions']
    return 200, [{'active': subscriptions[name], 'service': name} for name in ('NEWS_ALERT', 'PRICE_ALERT')]


def set_subscription(request, key):
    subscriptions = alerts_state(request)['subscriptions']
    services = request.query.get(key, [''])[0].split(',')
    if 'subscribe' in request.query:
        value = True
    elif 'unsubscribe' in request.query:
        value = False
    else:
        return 400, {'message': 'Missing action'}
    for service in filter(None, services):
        subscriptions[service] = value
    return 200, ''


def bank_alert(request):
    if 'status' in request.query:
        service = request.query.get('service', [''])[0]
        return 200, {'subscribe': alerts_state(request)['subscriptions'].get(service, False)}
    return set_subscription(request, 'service')


# News alerts

def news_alerts(request):
    return 200, alerts_state(request)['news']


def create_news_alert(request):
    body = request.json or {}
    alerts = alerts_state(request)['news']
    language = next((v for k, v in (body.get('filters') or {}).items() if k.lower().endswith('lang')), 'en')
    alerts.append({'alertId': max([a['alertId'] for a in alerts] or [0]) + 1, 'email': None,
                   'isin': body.get('isin'), 'lang': language, 'title': body.get('title', '')})
    return 200, ''


def delete_news_alert(request):
    state = alerts_state(request)
    state['news'] = [a for a in state['news'] if a['alertId'] != int(request.match.group(1))]
    return 200, ''


# Price alerts

def trigger(body):
    bounds = [f'< {body["minimum"]}' if body.get('minimum') is not None else None,
              f'> {body["maximum"]}' if body.get('maximum') is not None else None]
    return f'{body["type"]} ' + ' or '.join(b for b in bounds if b)


def now():
    return time.strftime('%d.%m.%Y %H:%M')


def price_alerts(request):
    return 200, alerts_state(request)['price']


def create_price_alert(request):
    body = request.json or {}
    alerts = alerts_state(request)['price']
    quote = market.all_quotes().get(body.get('stockKey'), {})
    alerts.append({'alertId': max([a['alertId'] for a in alerts] or [0]) + 1, 'email': None,
                   'market': quote.get('exchange', ''), 'max': body.get('maximum'), 'min': body.get('minimum'),
                   'name': quote.get('name', ''), 'status': 'ACTIVATED', 'statusTime': now(),
                   'stockKey': body.get('stockKey'), 'symbol': quote.get('symbol', ''),
                   'trigger': trigger(body), 'type': body.get('type')})
    return 200, ''


def find_price_alert(request):
    alert_id = int(request.match.group(1))
    return next((a for a in alerts_state(request)['price'] if a['alertId'] == alert_id), None)


def update_price_alert(request):
    alert, body = find_price_alert(request), request.json or {}
    if alert is None:
        return 404, {'message': 'No such alert'}
    alert.update({'max': body.get('maximum'), 'min': body.get('minimum'), 'type': body.get('type'),
                  'trigger': trigger(body), 'status': 'ACTIVATED', 'statusTime': now()})
    return 200, ''


def update_price_alert_status(request):
    alert = find_price_alert(request)
    if alert is None:
        return 404, {'message': 'No such alert'}
    alert.update({'status': request.query.get('status', ['ACTIVATED'])[0], 'statusTime': now()})
    return 200, ''


def delete_price_alert(request):
    state = alerts_state(request)
    state['price'] = [a for a in state['price'] if a['alertId'] != int(request.match.group(1))]
    return 200, ''


ROUTES = [
    ('POST', NEWS + r'/api/v1/news$', get_news),
    ('GET', NEWS + r'/api/v1/topNews/news/(\d+)$', top_news_by_id),
    ('GET', NEWS + r'/api/v1/topNews/([a-z]{2})$', top_news),
    ('GET', NEWS + r'/NewsRoom\.action$', newsroom),
    ('GET', INFO + r'/android/Token\.action$', register_token),
    ('GET', INFO + r'/android/PushStatus\.action$', push_status),
    ('GET', INFO + r'/android/Push\.action$', lambda request: set_subscription(request, 'services')),
    ('GET', r'^/account/trade/Alert\.action$', bank_alert),
    ('GET', INFO + r'/api/v1/alerts/news$', news_alerts),
    ('POST', INFO + r'/api/v1/alerts/news$', create_news_alert),
    ('GET', INFO + r'/api/v1/alerts/news/filters$', lambda request: (200, load('alerts/news_alerts_filters.json'))),
    ('DELETE', INFO + r'/api/v1/alerts/news/(\d+)$', delete_news_alert),
    ('GET', INFO + r'/api/v1/alerts/price$', price_alerts),
    ('POST', INFO + r'/api/v1/alerts/price$', create_price_alert),
    ('PUT', INFO + r'/api/v1/alerts/price/(\d+)$', update_price_alert),
    ('PUT', INFO + r'/api/v1/alerts/price/(\d+)/status$', update_price_alert_status),
    ('DELETE', INFO + r'/api/v1/alerts/price/(\d+)$', delete_price_alert),
]
ROUTES = [(method, pattern if pattern.startswith('^') else '^' + pattern, handler) for method, pattern, handler in ROUTES]
